// Stand-in for the Umeng feedback screen: the messages sent are kept on the device per conversation; nothing is uploaded.
package com.umeng.fb.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends Fragment {
	private static final String KEY_ID = "conversation_id";

	private ArrayAdapter<String> adapter;

	public static FeedbackFragment newInstance(String conversationId) {
		FeedbackFragment fragment = new FeedbackFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ID, conversationId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		// The list shows only messages typed on this device; Umeng's screen also shows replies
		// from its service.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, load());
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		final EditText input = new EditText(context);
		input.setHint("请输入反馈内容");
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() > 0) {
					adapter.add(text);
					save();
					input.setText("");
				}
			}
		});
		LinearLayout bar = new LinearLayout(context);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(send);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bar);
		return root;
	}

	// Reloads the kept messages into the list.
	public void refresh() {
		if (adapter != null) {
			adapter.clear();
			adapter.addAll(load());
		}
	}

	private SharedPreferences prefs() {
		return getActivity().getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
	}

	private String key() {
		return getArguments().getString(KEY_ID);
	}

	private List<String> load() {
		List<String> messages = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(prefs().getString(key(), "[]"));
			for (int i = 0; i < array.length(); i++) {
				messages.add(array.getString(i));
			}
		} catch (JSONException e) {
			// only this class writes the value
		}
		return messages;
	}

	private void save() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < adapter.getCount(); i++) {
			array.put(adapter.getItem(i));
		}
		prefs().edit().putString(key(), array.toString()).apply();
	}
}
