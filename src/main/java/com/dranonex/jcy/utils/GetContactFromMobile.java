/*
 * Reads every phone entry from the contacts provider into a list of name and number pairs, sorted
 * by display name.
 */
package com.dranonex.jcy.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dranonex.jcy.model.PhoneInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录的联系人和号码
 */
public class GetContactFromMobile {

    public List<PhoneInfoBean> getPhoneNumberFromMobile(Context context) {
        List<PhoneInfoBean> list = new ArrayList<>();
        // The projection order fixes the column indexes used below: 0 is the name and 1 is the
        // number. A contact with several numbers produces one entry per number. The query needs
        // the READ_CONTACTS permission.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // A null cursor yields an empty list, so callers never receive null.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(new PhoneInfoBean(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
