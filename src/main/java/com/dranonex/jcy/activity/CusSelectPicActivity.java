/*
 * Edits the photo set of the customer named by the "custid" extra. onCreate requests the existing
 * photos (what 0); a worker thread parses them, downloads each image into a PictureBean list, and
 * handler installs that list with a trailing add cell. Camera or gallery results are inserted
 * before the add cell, while adapter callbacks set the head photo or delete entries. save() posts
 * every image as Base64 plus the head index (what 1). mPictures and getCustomerPhotoBean are
 * shared by the handler, the callbacks and save, and the saved entries line up index for index
 * with the first elements of mPictures.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.PictureAddAdapter;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetCustomerPhotoBean;
import com.dranonex.jcy.model.PictureBean;
import com.dranonex.jcy.observer.CusSelectPicObserver;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;
import com.dranonex.jcy.widget.AlertView;
import com.dranonex.jcy.widget.MyGridView;
import com.dranonex.jcy.widget.OnAlertItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 编辑客户照片（extra "custid"）：添加（拍照或相册）、设为头像、删除，保存后写 selectcuspic = "1,home" 让首页刷新
 */
public class CusSelectPicActivity extends BaseActivity implements CusSelectPicObserver {
    /**
     * Both request codes are checked in onActivityResult to tell a camera result from a gallery
     * result.
     */
    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_ALBUM = 202;
    @BindView(R.id.workjobs_addpicture_gv)
    MyGridView workjobsAddpictureGv;
    private String custid;
    /**
     * Null until a load fully succeeds; itemSetClick, itemDelClick and save all read it, so they
     * depend on that load having finished.
     */
    private GetCustomerPhotoBean getCustomerPhotoBean;
    /** 照片，最后一格是"添加"（status 0） */
    private List<PictureBean> mPictures = new ArrayList<>();
    /**
     * Created in handler once the photo list arrives, and replaced on every load.
     */
    private PictureAddAdapter mPictureAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_look_pic);
        ButterKnife.bind(this);
        custid = getIntent().getStringExtra("custid");
        InitTitleLayout2.getInstance().initByActivity(this, getResources().getString(R.string.title_cus_select_pic),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });
        workjobsAddpictureGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 0 marks the add cell; tapping a real photo does nothing here.
                if (mPictures.get(position).getStatus() == 0) {
                    choosePicture();
                }
            }
        });
        // The initial load uses what 0, which makes upLoadAsy download the images before posting.
        showLoadingDialog(getResources().getString(R.string.loading_data));
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("custid", custid);
        upLoadAsy(temp, "GetCustomerPhoto", 0);
    }

    private void choosePicture() {
        new AlertView("添加照片", null, "取消", null, new String[]{"拍照", "从相册选择"}, this,
                AlertView.Style.ActionSheet, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(AlertView alertView, int position) {
                if (position == 0) {
                    // Without an output Uri, the capture intent returns only a Bitmap under the
                    // "data" extra, which onActivityResult reads.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setType("image/*");
                    startActivityForResult(pick, REQUEST_ALBUM);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        byte[] image = null;
        // The camera Bitmap is compressed to PNG, where the quality argument of 100 has no effect
        // because PNG is lossless.
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            image = out.toByteArray();
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                image = readAll(in);
            } catch (IOException | NullPointerException e) {
                // A read error or a null stream leaves image null, so both failure paths end in
                // the same toast.
                image = null;
            }
        }
        if (image == null) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Inserting at size - 1 keeps the add cell last: with three photos plus the add cell (size
        // 4), the new photo lands at index 3. String.valueOf turns a null Uri into the text
        // "null".
        mPictures.add(mPictures.size() - 1, picture(image, String.valueOf(data.getData())));
        mPictureAdapter.notifyDataSetChanged();
    }

    /** 读出整个流（编辑名片、发通知选图时也用） */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies chunks until read returns -1 at end of stream; for example, a 20000-byte stream
        // arrives as 8192, 8192 and 3616 bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    static PictureBean picture(byte[] image, String localUrl) {
        // Status 1 marks a real photo. It carries its source URL, its Base64 text (single line,
        // NO_WRAP) for the save request, and a decoded Bitmap for the grid.
        return new PictureBean(1, localUrl, Base64.encodeToString(image, Base64.NO_WRAP),
                BitmapFactory.decodeByteArray(image, 0, image.length));
    }

    /** 设为头像（只对已保存的照片） */
    @Override
    public void itemSetClick(View view, int position) {
        // Exactly one saved photo gets flag 1: choosing position 2 of four gives 0,0,1,0. A
        // position past the saved list clears every flag.
        for (int i = 0; i < getCustomerPhotoBean.getData().size(); i++) {
            getCustomerPhotoBean.getData().get(i).setIshead(i == position ? 1 : 0);
        }
        mPictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemDelClick(View view, int position) {
        // Removing the same index from both lists keeps them aligned; a newly added photo sits
        // beyond the saved count and is removed only from mPictures.
        mPictures.remove(position);
        if (position < getCustomerPhotoBean.getData().size()) {
            getCustomerPhotoBean.getData().remove(position);
        }
        mPictureAdapter.notifyDataSetChanged();
    }

    /** 保存全部照片（Base64）及头像的位置 */
    private void save() {
        try {
            JSONArray photos = new JSONArray();
            int head = -1;
            // Stopping at size - 1 skips the add cell. head ends as the index of a saved photo
            // flagged 1, or -1 if none is flagged.
            for (int i = 0; i < mPictures.size() - 1; i++) {
                photos.put(mPictures.get(i).getImagedata());
                if (i < getCustomerPhotoBean.getData().size() && getCustomerPhotoBean.getData().get(i).getIshead() == 1) {
                    head = i;
                }
            }
            JSONObject param = new JSONObject();
            param.put("photos", photos);
            param.put("head", head);
            showLoadingDialog(getResources().getString(R.string.loading_data));
            HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(this, "uid", ""));
            temp.put("custid", custid);
            temp.put("param", param.toString());
            upLoadAsy(temp, "SaveCustomerPhoto", 1);
        } catch (JSONException e) {
            LogUtil.e("--客户照片--", e.toString());
        }
    }

    /** 请求在子线程中进行；取客户照片时也在子线程下载已有的照片 */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // what travels with the message so handler can tell a load reply (0) from a save
                // reply (1).
                Message msg = handler.obtainMessage(what);
                String result = SoapUtil.call("http://service.example/WebServices/AppService.asmx", methodName, properties);
                if (result != null) {
                    msg.obj = result;
                    // For a load, the string is replaced by loadPhotos' result: a picture list,
                    // the raw string, or null.
                    if (what == 0) {
                        msg.obj = loadPhotos(result);
                    }
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private Object loadPhotos(String result) {
        GetCustomerPhotoBean bean = GsonUtil.parseJson(result, GetCustomerPhotoBean.class);
        // An unparseable reply, a non-zero code or missing data returns the raw string, so handler
        // can show the server's message.
        if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
            return result;
        }
        List<PictureBean> pictures = new ArrayList<>();
        try {
            for (GetCustomerPhotoBean.DataBean photo : bean.getData()) {
                String url = "http://service.example/" + photo.getPhoto();
                // Images download one after another on this worker thread; a single failure drops
                // the whole list and returns null.
                try (InputStream in = new URL(url).openStream()) {
                    pictures.add(picture(readAll(in), url));
                }
            }
        } catch (IOException e) {
            return null;
        }
        // The bean is published only after every download succeeds, and before the message is
        // sent.
        getCustomerPhotoBean = bean;
        return pictures;
    }

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            // A null obj covers a failed call and a failed download alike; isNetworkConnected
            // picks the message.
            if (msg.obj == null) {
                Toast.makeText(CusSelectPicActivity.this, isNetworkConnected() ? "服务器发生异常，请重试" : "网络异常，请检查网络",
                        Toast.LENGTH_SHORT).show();
            } else if (msg.obj instanceof List) {
                mPictures = (List<PictureBean>) msg.obj;
                // The add cell is appended after the downloaded photos so it stays the last grid
                // item.
                mPictures.add(new PictureBean());
                mPictureAdapter = new PictureAddAdapter(CusSelectPicActivity.this, mPictures, getCustomerPhotoBean,
                        CusSelectPicActivity.this);
                workjobsAddpictureGv.setAdapter(mPictureAdapter);
            } else {
                LogUtil.e("|--客户照片--|->", msg.obj.toString());
                ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean == null) {
                    return;
                }
                // A code-0 reply finishes only for the save request; a code-0 load reply without
                // usable data shows nothing and sets no adapter.
                if (errorBean.getCode() != 0) {
                    Toast.makeText(CusSelectPicActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 1) {
                    // The "1,home" value is written before finishing so that the screen reading
                    // "selectcuspic" can see the change.
                    PrefUtil.putString(CusSelectPicActivity.this, "selectcuspic", "1,home");
                    Toast.makeText(CusSelectPicActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    };
}
