/*
 * Lists saved pages read through FileHelper and lets the user enter an edit mode, check items and
 * delete the checked files after a confirmation dialog. The title bar's edit button shows or hides
 * the selection bar, which holds the select-all and delete buttons. After deletion the list is
 * rebuilt from storage, which also leaves edit mode.
 */
package com.nornerio;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.CheckAllBar;
import com.aidou.sber.bror.R;
import com.tq.FileHelper;
import com.galtavel.adapter.FileListAdapter;
import com.widget.BackImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.browser.BaseActivity;
import pub.browser.ConfirmDialog;
import pub.browser.LocalFileInfo;
import pub.browser.ToastHelper;

/**
 * 本地存储 [File Manage]
 * use:查看、删除本地存储的文件
 */
public class FileManageActivity extends BaseActivity implements OnClickListener {
	private FileListAdapter listAdapter; //本地文件列表 Adapter
	private BackImageView titleBar;	//标题栏
	private ListView fileListView; //文件列表(View)
	
	private CheckAllBar selectionBar; //文件全选删除控制栏
	private TextView editButton;	//编辑更多内容的(View)
	private TextView checkAllButton; //全选按钮(View)
	private TextView deleteButton; //删除按钮(View)
	
	/**
	 * The same list is handed to the adapter; allChecked reads it, while hasCheckedItem and
	 * deleteSelected read adapter.getFiles().
	 */
	private List<LocalFileInfo> fileItems; //文件数据集
	private View emptyView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.au);
		setupUi();
	}

	/**
	 * findViews must run first, because initList calls setEditMode, which uses the selection bar
	 * and the edit and delete buttons.
	 */
	private void setupUi() {
		findViews();
		initList();
		setClickListeners();
	}

	private void setClickListeners() {
		editButton.setOnClickListener(this);
		checkAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * @category 初始化装载控件
	 */
	private void findViews() {
		fileListView = (ListView)this.findViewById(R.id.n3);
		titleBar = (BackImageView)this.findViewById(R.id.fj);
		titleBar.setSettingVisible(true);
		titleBar.setSettingTxt(R.string.f4);
		titleBar.setOnButtonListener(this);
		editButton = (TextView) titleBar.findViewById(R.id.we);
		selectionBar = (CheckAllBar)this.findViewById(R.id.n4);
		checkAllButton = selectionBar.getCheckAllBtn();
		checkAllButton.setText(R.string.cc);
		deleteButton = selectionBar.getDeleteBtn();
		deleteButton.setText(R.string.db);
		emptyView = this.findViewById(R.id.n5);
	}
	
	/**
	 * @category 初始化(本地存储)文件列表
	 */
	private void initList() {
		// Also called after deletion, so each call builds a new adapter over files freshly read
		// from storage.
		listAdapter = new FileListAdapter(this);
		//绑定文件列表 Adapter
		fileListView.setAdapter(listAdapter);
		//读取本地存储文件
		fileItems = FileHelper.getSavedPages(this);
		listAdapter.setFiles(fileItems);
		// With no saved files the edit button is disabled and the empty view shown instead.
		if (fileItems.size() == 0) {
			editButton.setEnabled(false);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			editButton.setEnabled(true);
			emptyView.setVisibility(View.GONE);
		}
		// Starts outside edit mode with every check cleared and delete disabled.
		setEditMode(false);
	}
	
	/**
	 * @category 删除选中的本地存储文件
	 */
	private void deleteSelected() {
		List<File> files = new ArrayList<File>();
		// With nothing checked a toast is shown and no dialog opens.
		if (!hasCheckedItem()) { //无选中的本地文件
			ToastHelper.getInstance().show(R.string.de);
			return;
		}
		for (int i = 0; i < listAdapter.getFiles().size(); i++) {
			if (listAdapter.getFiles().get(i).checked) {
				files.add(listAdapter.getFiles().get(i).file);
			}
		}
		//弹出确认删除 Dialog
		confirmDelete(files);
	}
	
	/**
	 * @category 是否有选中项
	 */
	private boolean hasCheckedItem() {
		// Returns false for an empty list, since the loop never runs.
		boolean boo = false;
		for (int i = 0; i < listAdapter.getFiles().size(); i++) {
			boo = listAdapter.getFiles().get(i).checked;
			if (boo) break;
		}
		return boo;
	}
	
	/**
	 * @category 全部项是否选中
	 */
	private boolean allChecked() {
		// Returns true for an empty list, since the loop never runs.
		boolean boo = true;
		for (int i = 0; i < fileItems.size(); i++) {
			boo = fileItems.get(i).checked;
			if (!boo) break;
		}
		return boo;
	} 
	
	/**
	 * @category 更新全选按钮状态
	 */
	public void updateCheckAll() {
		boolean checkAll = allChecked();
		this.selectionBar.setCheckAll(checkAll);
	}
	
	/**
	 * @category 全选（实现）
	 */
	public void toggleCheckAll() {
		// If every item is already checked, this unchecks them all and disables delete; otherwise
		// it checks them all and enables delete.
		boolean checkAll = !allChecked();
		if (!checkAll) {
			this.checkAllButton.setText(R.string.cc);
		}
		//更新删除按钮状态
		setDeleteEnabled(checkAll);
	}
	
	/**
	 * @category 设置全部项选中状态及删除按钮可用状态
	 * @param boo 可用状态
	 */
	private void setDeleteEnabled(boolean boo) {
		// Keeps the delete button enabled exactly when the bulk check state is on.
		listAdapter.setAllChecked(boo);
		if (boo) {
			this.deleteButton.setEnabled(true);
		} else {
			this.deleteButton.setEnabled(false);
		}
	}
	
	/**
	 * @category 标题栏按钮的编辑模式(显示文件多选项)
	 * @param isEdit 编辑状态
	 */
	public void setEditMode(boolean isEdit) {
		if (isEdit) {
			selectionBar.setVisibility(ListView.VISIBLE);
			editButton.setText(R.string.cz);
		} else {
			selectionBar.setVisibility(ListView.GONE);
			editButton.setText(R.string.f4);
		}
		listAdapter.setEditMode(isEdit);
		// Switching edit mode either way clears every check.
		setDeleteEnabled(false);
	}
	
	public void updateDeleteButton() {
		if (hasCheckedItem()) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
	}
	
	/**
	 * 删除文件选择 Dialog
	 * @param files
	 */
	private void confirmDelete(final List<File> files) {
		final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.o7), 
				                                       getString(R.string.je));
		//取消按钮
		dialog.setNegativeButton(getString(R.string.c7), new OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		//确定按钮
		dialog.setPositiveButton(getString(R.string.jj), new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Deletes each file, then reloads, which drops the deleted entries and exits edit
				// mode.
				for (File file : files) {
					FileHelper.deleteFile(file);
				}
				initList();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jx:
			finish();
			break;
		//编辑更多内容（标题栏右上角的） 
		case R.id.we:
			// The selection bar's visibility serves as the edit-mode state.
			boolean shown = selectionBar.isShown();
			setEditMode(!shown);
			break;
		//全选
		case R.id.qw:
			toggleCheckAll();
			break;
		//删除文件
		case R.id.qx:
			deleteSelected();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		super.finish();
		// Applies the exit transition animations once the activity finishes.
		this.overridePendingTransition(R.anim.ai, R.anim.af);
	}
}
