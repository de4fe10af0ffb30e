/*
 * Shows the detail of one information item. The title and date come at once from the "information"
 * extra. Its id is then passed to InformationPresenter.loadDetail, and onDetailLoaded binds the
 * HTML content and the optional image when the detail arrives. The list-related InformationView
 * callbacks do nothing here.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.network.image.ImageLoader;
import com.cynorix.cloundlibrary.manager.net.http.callback.ImageCallback;
import com.cynorix.cloundlibrary.manager.logic.presenter.InformationPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.Information;
import com.cynorix.cloundlibrary.manager.logic.bean.InformationDetail;
import com.cynorix.cloundlibrary.manager.logic.view.InformationView;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

import java.util.List;

import okhttp3.Call;

public class HomeMessageDetailActivity extends BaseActivity implements InformationView {
    private InformationPresenter presenter;
    private TextView titleView2;
    private TextView contentView;
    private ImageView imageView;
    private TextView dateView;


    /**
     * A null or empty URL hides the image view. Otherwise the image loads asynchronously: a null
     * bitmap hides the view, and a failure leaves it unchanged.
     */
    private void loadImage(String imageUrl, final ImageView imageView) {
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            ImageLoader.get().url(imageUrl).build()
                    .execute(new ImageCallback() {

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {
                        }
                    });
        }
    }

    private void bindDetail(InformationDetail detail) {
        String content = detail.content;
        String image = detail.image;

        // Content is rendered as HTML; empty content becomes an empty string.
        contentView.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        if (!TextUtils.isEmpty(image)) {
            // The stored image value is turned into a full URL by CommonUtils.toImageUrl before
            // loading; an empty value hides the view.
            loadImage(CommonUtils.toImageUrl(image), this.imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void bindInformation(Information information) {
        String title = information.title;
        String createDate = information.createDate;

        titleView2.setText(TextUtils.isEmpty(title) ? "" : title);
        // The raw createDate is shown after formatting by CommonUtils.formatDate.
        dateView.setText(CommonUtils.formatDate(createDate));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_message_detail);

        presenter = new InformationPresenter(this);

        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void showLoading() {
        // A progress dialog is shown for each load and dismissed after a delay in hideLoading.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgressDelayed();
    }

    @Override
    public void onNetworkError() {
        showToast(getString(R.string.network_fault));
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    public void initActionBar() {
        titleView2 = (TextView) findViewById(R.id.library_information_detail_title);
        contentView = (TextView) findViewById(R.id.library_information_detail_content);
        imageView = (ImageView) findViewById(R.id.library_information_detail_image);
        dateView = (TextView) findViewById(R.id.library_information_detail_date);
    }

    public void initProgressDialog() {
        initHeaderWithBack(getString(R.string.message_detail));
        // Without the extra, only the header is set and nothing is requested. With it, the detail
        // request is sent before the title and date are bound, and the content fills in later
        // through onDetailLoaded.
        Information information = (Information) getIntent().getSerializableExtra("information");
        if (information != null) {
            String id = information.id;
            presenter.loadDetail(id);
            bindInformation(information);
        }
    }

    public void initNoCancelDialog() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onDetailLoaded(InformationDetail detail) {
        bindDetail(detail);
    }

    @Override
    public void setHasMore(boolean moreData) {
    }

    @Override
    public void onLoadError(String error) {
        if (!TextUtils.isEmpty(error)) {
        }
    }

    @Override
    public void onListLoaded(List<Information> data, boolean append, int pageSize) {
    }
}
