/*
 * Reuses the whole staff contact screen and only changes the type code handed to the adapter to
 * "1".
 */
package com.dranonex.jcy.activity;

/**
 * 员工通讯录（总部/大区）：与门店通讯录相同，另显示每人的经销商
 */
public class PersonContact2Activity extends PersonContactActivity {

    @Override
    protected String getType() {
        return "1";
    }
}
