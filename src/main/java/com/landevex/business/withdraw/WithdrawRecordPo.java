/*
 * Holds the parsed record list for WithdrawRecordListFragment and maps each record's state code to
 * its display label.
 */
package com.landevex.business.withdraw;

import com.landevex.framework.data.BasePo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRecordPo  extends BasePo {

    public final class WithdrawRecord extends BasePo {
        public float amount;
        public String requestTime;
        public int state; // 0:系统处理中，1:已处理
    }

    public List<WithdrawRecord> records;

    /**
     * Only codes 0 and 1 are filled in, so getState returns null for any other code.
     */
    private static Map<Integer, String> STATE = new HashMap<Integer, String>();

    static {
        STATE.put(0, "系统处理中");
        STATE.put(1, "已处理");
    }
    public static String getState(int state) {
        return STATE.get(state);
    }


}
