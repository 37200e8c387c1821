/*
 * Shows the device contacts in a list. Tapping an entry strips a leading "+" and "86" or any
 * dashes from the number, removes the spaces, and then stores the name and number in preferences
 * under "importPhoneAddressBook" as a quoted pair. The screen then closes.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.ContactAdapter;
import com.dranonex.jcy.model.PhoneInfoBean;
import com.dranonex.jcy.utils.GetContactFromMobile;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;

import java.util.List;

public class ContactActivity extends BaseActivity {

	private ListView lv;
	private GetContactFromMobile getContactFromMobile;
	private List<PhoneInfoBean> list;
	private ContactAdapter adapter;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		initHead();
		
		lv = (ListView) findViewById(R.id.listView1);
		
		//获取联系人信息
		getContactFromMobile = new GetContactFromMobile();
		// The list is loaded once, here, and shared by the adapter and the click handler, so
		// position indexes into the same entries that are shown.
		list = getContactFromMobile.getPhoneNumberFromMobile(this);
		
		adapter = new ContactAdapter(this, list);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.e("-----Con--",list.get(position).getName()+"---"+list.get(position).getNumber());
				//去除+号、86区号、横线和空格
				String num;
				// Example: "+86 138 0013 8000" has "86" at indexes 1–2, so it becomes " 138 0013
				// 8000", and the space removal below gives "13800138000". With a "+" but no "86"
				// only the first character is dropped, and dashes are left in this branch.
				if(list.get(position).getNumber().contains("+")){
					if(list.get(position).getNumber().substring(1,3).equals("86")){
						num = list.get(position).getNumber().substring(3,list.get(position).getNumber().length());
					}else{
						num = list.get(position).getNumber().substring(1,list.get(position).getNumber().length());
					}
				}else{
					// Example: "010-1234-5678" becomes "01012345678". A number without "+" or "-"
					// passes through unchanged apart from the space removal below.
					if(list.get(position).getNumber().contains("-")){
						num = list.get(position).getNumber().replaceAll("\\-", "");
					}else{
						num = list.get(position).getNumber();
					}
				}
				//保存所选联系人的姓名和号码
				PrefUtil.putString(ContactActivity.this,"importPhoneAddressBook",
						"'" + list.get(position).getName()+"','"+num.replaceAll(" ","")+"'");
				finish();
			}
		});
	}

	private void initHead() {
		InitTitleLayout.getInstance().initByActivity(this, "选择联系人", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		},0,null);
	}


}
