/*
 * Registration response read from JSON, adding an id to BasePo.
 */
package com.landevex.business.login.data;

import com.landevex.framework.data.BasePo;

public class RegistDataPo extends BasePo{
    public String id;
}
