/*
 * Shows a list of contact people and filters it as the user types in the host GroupActivity's
 * cetText box. The caller pushes people in through notifyFragment, which fills two lists:
 * mListUnit, which the adapter displays, and mListUnitOriginally, the full copy that each search
 * reads from. The int argument picks the adapter once the activity is created: 0 for
 * EmployeesDefaultAdapter, 1 for EmployeesAdapter. The watcher added in initView is removed in
 * onDestroyView, and both steps require the host to be a GroupActivity.
 */
package com.melreza.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.group.R;
import com.melreza.group.activity.GroupActivity;
import com.melreza.group.adapter.EmployeesAdapter;
import com.melreza.group.adapter.EmployeesDefaultAdapter;
import com.melreza.group.adapter.SetEmployeesAdminAdapter;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.seek.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工列表
 * 
 */
public class EmployeesFragment extends Fragment {
	private static final String ARGMENTS = "CODE_ARGMENTS";
	@Bind(R.id.list_employee)
	ListView listEmployee;
	private View view;
	private SetEmployeesAdminAdapter adminAdapter;
	private EmployeesAdapter employeesAdapter;
	private EmployeesDefaultAdapter employeesDefaultAdapterAdapter;
	private int code;
	private CharacterParser characterParser;
	private TextWatcher watcher;
	/**
	 * Handed to whichever adapter is built, so it is only ever cleared and refilled, never
	 * replaced.
	 */
	private ArrayList<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> mListUnit = new ArrayList<>();
	/**
	 * Unfiltered copy; only notifyFragment changes it.
	 */
	private ArrayList<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> mListUnitOriginally = new ArrayList<>();


	/**
	 *  code 为 0 时默认显示，为 1 时使用 EmployeesAdapter
	 */
	public static EmployeesFragment newIntance(int params) {
		EmployeesFragment fragment = new EmployeesFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARGMENTS, params);
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments code keeps its default of 0, which selects the default adapter.
		if (getArguments() != null) {
			code = getArguments().getInt(ARGMENTS);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_employees, null);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDatas();
	}

	private void initDatas() {
		if (code == 0) {
			employeesDefaultAdapterAdapter = new EmployeesDefaultAdapter(getActivity(),mListUnit);
			listEmployee.setAdapter(employeesDefaultAdapterAdapter);
		} else if (code == 1) {
			employeesAdapter = new EmployeesAdapter(getActivity(), mListUnit);
			listEmployee.setAdapter(employeesAdapter);
		}
	}

	/**
	 * Removing the same watcher instance stops later typing from filtering the lists of a view
	 * that is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		((GroupActivity) getActivity()).cetText.removeTextChangedListener(watcher);
	}

	//加载数据 及放在集合里
	public void notifyFragment(List<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> unitInfoContact_men) {
		// Before onActivityCreated both adapters are still null, so the data is only stored here.
		// It appears once initDatas builds an adapter over the same list.
		mListUnit.clear();
		mListUnit.addAll(unitInfoContact_men);
		mListUnitOriginally.clear();
		mListUnitOriginally.addAll(unitInfoContact_men);
		if (employeesDefaultAdapterAdapter != null){
			employeesDefaultAdapterAdapter.notifyDataSetChanged();
		}
		if (employeesAdapter != null) {
			employeesAdapter.notifyDataSetChanged();
		}

	}
	private void initView(){
		GroupActivity activity = (GroupActivity) getActivity();
		characterParser = CharacterParser.getInstance();
		activity.cetText.addTextChangedListener(watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {		//输入时
				// An empty box restores the full copy instead of running the filter.
				if (TextUtils.isEmpty(s.toString())){
					mListUnit.clear();
					mListUnit.addAll(mListUnitOriginally);
					if (employeesDefaultAdapterAdapter != null){
						employeesDefaultAdapterAdapter.notifyDataSetChanged();
					}
					if (employeesAdapter != null) {
						employeesAdapter.notifyDataSetChanged();
					}

				}else {
					filterData(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	/**
	 * Keeps each person whose nickname contains the text or whose getSelling(nickname) starts with
	 * it. For example, nickname "abc" with text "b" matches, since indexOf returns 1, not -1.
	 */
	private void filterData(String filterStr) {		//根据输入框中的值来过滤数据并更新ListView
		List<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> filterDateList = new ArrayList<>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList.addAll(null);
		} else {
			if(mListUnit == null)
				return ;
			// Each search starts from the full copy, so typing "ab" after "a" does not depend on
			// the earlier result, and deleting characters widens the list again.
			for (UnitInfo.ChildrenUnitsEntity.ContactMenEntity sortModel : mListUnitOriginally) {
				String name = sortModel.nickname;
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		//更新数据
		mListUnit.clear();
		// Refilled in place so the adapters, which hold this same list, see the result.
		mListUnit.addAll(filterDateList);
		if (employeesDefaultAdapterAdapter != null){
			employeesDefaultAdapterAdapter.notifyDataSetChanged();
		}
		if (employeesAdapter != null) {
			employeesAdapter.notifyDataSetChanged();
		}

	}
}
