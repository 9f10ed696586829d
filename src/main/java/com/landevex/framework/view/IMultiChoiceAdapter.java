/*
 * Contract for adapters with a selection mode: open or cancel check mode, mark items by position,
 * and collect every checked item as BasePo.
 */
package com.landevex.framework.view;

import com.landevex.framework.data.BasePo;

import java.util.List;

interface IMultiChoiceAdapter {

    public void openCheckMode();

    public void cancelCheckMode();

    public boolean isCheckMode();

    public void check(int pPosition);
    public void unCheck(int pPosition);
    public void checkAll();
    public void unCheckAll();

    public List<BasePo> getAllCheckedList();
}
