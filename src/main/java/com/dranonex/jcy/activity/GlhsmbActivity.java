/*
 * Shows a template management page with a title bar and two list views, one for own templates and
 * one for system presets, but loads nothing into them. initView only hides the loading dialog. The
 * row callbacks only log the position or do nothing.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.WdmbAdapter;
import com.dranonex.jcy.adapter.XtysmbAdapter;
import com.dranonex.jcy.model.GetWordListBean;
import com.dranonex.jcy.observer.WdmbItemEditObserver;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.widget.MyListView;

/**
 * Implements the same row callbacks as the two-tab page, but without list data behind them.
 */
public class GlhsmbActivity extends BaseActivity implements WdmbItemEditObserver {
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.lv_wdmb)
    MyListView lvWdmb;
    @BindView(R.id.lv_xtysmb)
    MyListView lvXtysmb;

    private WdmbAdapter wdmbAdapter;
    private XtysmbAdapter xtysmbAdapter;
    private GetWordListBean getWordListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glhsmb);
        ButterKnife.bind(this);
        initHead();
        initView();
    }

    /**
     * JSON sample in the list-response shape, with a name and a msg for each item.
     */
    private String req = "{\"data\":[{\"name\":\"我的模板1\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务1\"},{\"name\":\"我的模板2\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务2\"},{\"name\":\"我的模板3\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务3\"},{\"name\":\"我的模板4\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务4\"}]}";
    private String reqXt = "{\"data\":[{\"name\":\"预约模板1\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务1\"},{\"name\":\"预约模板2\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务2\"},{\"name\":\"预约模板3\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务3\"},{\"name\":\"预约模板4\",\"msg\":\"您好 很高兴为您服务很高兴为您服务很高兴为您服务很高兴为您服务4\"}]}";

    /**
     * Hides any loading dialog and sends no request.
     */
    private void initView() {
        dismissLoadingDialog();
    }

    /**
     * The title bar's back action closes the page; no listener is given for the right button.
     */
    private void initHead() {
        InitTitleLayout.getInstance()
                .initByActivity(GlhsmbActivity.this, getResources().getString(R.string.title_gjhsmb), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, 0, null);
    }

    /**
     * Logs the edited position; no editor is opened.
     */
    @Override
    public void itemEditClick(View view, int pos) {
        LogUtil.e("--Edit--", pos+"");
    }

    @Override
    public void itemDelClick(View view, int pos) {
        // Logs the position; nothing is deleted.
        LogUtil.e("--Del--", pos+"");
    }

    @Override
    public void itemLayClick(View view, int pos) {

    }
}
