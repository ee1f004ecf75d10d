/*
 * Base responder that implements the three task responder interfaces and funnels the start,
 * success, fail and finish callbacks of LoadDataUiTask and LoadListPageUiTask into four abstract
 * hooks, each passed only the task's getTipData(). The no-connection callback is handled here once
 * for all subclasses: it calls onNetError and shows a settings alert. Because every bridging
 * method is final, subclasses react only through the tip-based hooks and onNetError.
 */
package com.solravia.android.task.task_extension.transponder;

import android.content.Intent;

import com.solravia.android.controls.dialog.AlertDialog;
import com.solravia.android.controls.dialog.DialogRepository;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.task.task_extension.NetUiTask;
import com.solravia.android.utils.ActivityUtils;

/** 为{@linkplain NetUiTask},{@linkplain LoadDataUiTask}提供任务响应器 */
public abstract class BaseTransponder implements NetUiTask.NetTransponder, LoadDataUiTask.LoadDataTransponder, LoadListPageUiTask.LoadListPageTransponder{
	/**
	 * Static id used both to look the alert up in DialogRepository and to create it, so it is the
	 * same for every responder instance.
	 */
	public final static String NET_ERROR_DIALOG_ID = "__net_error_dialog_id__";

	/** {@inheritDoc} */
	@Override
	public final void onNoNetConnection(NetUiTask task) {
		// 判断提示弹框是否已经显示，不要重复启动
		if (DialogRepository.getInstance().getDialogById(NET_ERROR_DIALOG_ID) == null) {
			// onNetError runs only when no alert with this id is found, so a repeated
			// no-connection callback while the alert is open triggers neither a second alert nor a
			// second onNetError.
			this.onNetError(task);
			// 显示提示对话框
			new AlertDialog(ActivityUtils.getTopActivity(), NET_ERROR_DIALOG_ID, "网络错误", "抱歉，网络连接失败，是否进行网络设置？", new AlertDialog.OnClickAlertOkListener() {
				// The top activity is fetched again when OK is clicked, not reused from when the
				// dialog was built.
				@Override
				public void onClickAlertOk(android.app.AlertDialog dialog) {
					// 进入到网络设置
					ActivityUtils.getTopActivity().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				}
			}).build().show();
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onStart(LoadDataUiTask task) {
		// Both task types map to the same hook, so a subclass cannot tell which kind of task its
		// tip came from.
		this.onStart(task.getTipData());
	}
	/** {@inheritDoc} */
	@Override
	public final void onSuccess(LoadDataUiTask task) {
		this.onSuccess(task.getTipData());
	}
	/** {@inheritDoc} */
	@Override
	public final void onFail(LoadDataUiTask task) {
		this.onFail(task.getTipData());
	}
	/** {@inheritDoc} */
	@Override
	public final void onFinish(LoadDataUiTask task) {
		this.onFinish(task.getTipData());
	}

	/** {@inheritDoc} */
	@Override
	public final void onStart(LoadListPageUiTask task) {
		this.onStart(task.getTipData());
	}
	/** {@inheritDoc} */
	@Override
	public final void onSuccess(LoadListPageUiTask task) {
		this.onSuccess(task.getTipData());
	}
	/** {@inheritDoc} */
	@Override
	public final void onFail(LoadListPageUiTask task) {
		this.onFail(task.getTipData());
	}
	/** {@inheritDoc} */
	@Override
	public final void onFinish(LoadListPageUiTask task) {
		this.onFinish(task.getTipData());
	}

	/** 业务加载开始，给你加载时候显示 */
	protected abstract void onStart(Object tip);
	/** 业务加载成功，更新界面 */
	protected abstract void onSuccess(Object tip);
	/** 业务加载失败，这里可以提示用户加载失败 */
	protected abstract void onFail(Object tip);
	/** 业务加载结束，隐藏加载提示 */
	protected abstract void onFinish(Object tip);
}
