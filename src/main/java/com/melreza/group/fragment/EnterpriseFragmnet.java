/*
 * Shows a list of child units and filters it by unit name as the user types in the host
 * GroupActivity's cetText box. notifyFragment fills two lists: childrenUnitsEntities, the list
 * shown, and childrenUnitsEntitiesOriginally, the full copy that each search reads from. The int
 * argument chooses the adapter once the activity is created: 0 for EnterpriseDeafualAdapter, 1 for
 * EnterpriseAdapter. The watcher is added when the view is created and removed when it is
 * destroyed, and both steps cast the host to GroupActivity.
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
import com.melreza.group.adapter.EnterpriseAdapter;
import com.melreza.group.adapter.EnterpriseDeafualAdapter;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.seek.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司列表
 *
 */
public class EnterpriseFragmnet extends Fragment {
	private static final String TAG="EnterpriseFragmnet";
	private static final String ARGMNETS = "ENTERPRISE_CODE";
	@Bind(R.id.list_enterprise)
	ListView listEnterprise;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
	 */
	private ArrayList<UnitInfo.ChildrenUnitsEntity> childrenUnitsEntities = new ArrayList<>();
	private int code;
	private EnterpriseAdapter mAdapter;
	private EnterpriseDeafualAdapter deafualAdapter;
	private View view;
	private int contactUnit;
	private CharacterParser characterParser;
	private TextWatcher watcher;
	/**
	 * Full copy of the units; only notifyFragment changes it.
	 */
	private ArrayList<UnitInfo.ChildrenUnitsEntity> childrenUnitsEntitiesOriginally = new ArrayList<>();


	/**
	 * code 为 0 时默认显示，为 1 时使用 EnterpriseAdapter
	 */
	public static EnterpriseFragmnet newInstace(int params1) {
		EnterpriseFragmnet fragmnet = new EnterpriseFragmnet();
		Bundle args = new Bundle();
		args.putInt(ARGMNETS, params1);
		fragmnet.setArguments(args);
		return fragmnet;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments code stays 0, and the default adapter is used.
		if (getArguments() != null) {
			code = getArguments().getInt(ARGMNETS);
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_enterprise, null);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		GroupActivity activity = (GroupActivity) getActivity();
		characterParser = CharacterParser.getInstance();
		activity.cetText.addTextChangedListener(watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {		//输入时
				// Empty text restores the full copy rather than filtering.
				if (TextUtils.isEmpty(s.toString())){
					childrenUnitsEntities.clear();
					childrenUnitsEntities.addAll(childrenUnitsEntitiesOriginally);
					if (deafualAdapter != null) {
						deafualAdapter.notifyDataSetChanged();
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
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
	 * Keeps each unit whose name contains the text or whose getSelling(name) starts with it. For
	 * example, "abc" with "bc" matches because indexOf returns 1.
	 */
	private void filterData(String filterStr) {		//根据输入框中的值来过滤数据并更新ListView
		List<UnitInfo.ChildrenUnitsEntity> filterDateList = new ArrayList<>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList.addAll(null);
		} else {
			if(childrenUnitsEntities == null)
				return ;
			// Each search starts from the full copy, so shortening the text widens the result
			// again.
			for (UnitInfo.ChildrenUnitsEntity sortModel : childrenUnitsEntitiesOriginally) {
				String name = sortModel.name;
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		//更新数据
		childrenUnitsEntities.clear();
		childrenUnitsEntities.addAll(filterDateList);
		if (deafualAdapter != null) {
			deafualAdapter.notifyDataSetChanged();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// initDatas runs before super here; it only needs listEnterprise, which was already bound
		// in onCreateView.
		initDatas();
		super.onActivityCreated(savedInstanceState);
	}

	private void initDatas() {
		if (code == 0) {
			deafualAdapter = new EnterpriseDeafualAdapter(getActivity(),childrenUnitsEntities,0);
			listEnterprise.setAdapter(deafualAdapter);
		} else if (code == 1) {
			mAdapter = new EnterpriseAdapter(getActivity(), childrenUnitsEntities);
			listEnterprise.setAdapter(mAdapter);
		}
	}

	//接收外部传来的数据 加入到集合
	public void notifyFragment(List<UnitInfo.ChildrenUnitsEntity> unitInfoEntity) {
		// If this is called before onActivityCreated, both adapters are null. The data then waits
		// in the lists until initDatas builds an adapter over them.
		childrenUnitsEntities.clear();
		childrenUnitsEntities.addAll(unitInfoEntity);
		childrenUnitsEntitiesOriginally.clear();
		childrenUnitsEntitiesOriginally.addAll(unitInfoEntity);
		if (deafualAdapter != null) {
			deafualAdapter.notifyDataSetChanged();
		}   if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		((GroupActivity) getActivity()).cetText.removeTextChangedListener(watcher);
	}
}
