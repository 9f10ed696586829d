/*
 * Lets a page build DataTasks that already know their owner.
 */
package com.landevex.framework.data;

/** A UI part that makes the data tasks it runs. */
public interface IUIDataTask
{
	DataTask newDataTask(DataTask.DataTaskListener dataTaskListener);
}
