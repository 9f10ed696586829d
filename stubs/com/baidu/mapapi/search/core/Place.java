// Part of the Baidu SDK stand-in: one line of the place list (baidu-places.txt) that the stand-in's searches and location fix answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Place {
	private static final Pattern STREET = Pattern.compile("^(.*?[路街道巷])(.*)$");
	private static List<Place> all;

	public final String name, city, district, address, tag, street, streetNumber;
	public final LatLng location;

	private Place(String[] f) {
		name = f[0];
		city = f[1];
		district = f[2];
		address = f[3];
		location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
		tag = f[6];
		Matcher m = STREET.matcher(address);
		street = m.matches() ? m.group(1) : address;
		streetNumber = m.matches() ? m.group(2) : "";
	}

	public static synchronized List<Place> all() {
		if (all == null) {
			all = new ArrayList<Place>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					Place.class.getResourceAsStream("/baidu-places.txt"), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; )
					if (!line.isEmpty() && !line.startsWith("#"))
						all.add(new Place(line.split(",")));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return all;
	}

	public String fullAddress() {
		return city + district + address;
	}

	/** A null or empty city matches every city; "北京" matches "北京市". */
	public boolean inCity(String other) {
		return other == null || other.isEmpty() || strip(city).equals(strip(other));
	}

	private static String strip(String c) {
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}

	/** The nearest place within maxMetres of ll, or null. */
	public static Place nearest(LatLng ll, double maxMetres) {
		Place best = null;
		double bestDistance = maxMetres;
		for (Place p : all()) {
			double d = DistanceUtil.getDistance(ll, p.location);
			if (d <= bestDistance) {
				best = p;
				bestDistance = d;
			}
		}
		return best;
	}
}
