/*
 * Base for fragments: the view is inflated from getLayoutId, then ButterKnife binds it, initView
 * runs and getData runs, in that order, with unbinding when the view is destroyed. Loading calls
 * go to the hosting activity's dialog when the host is a BaseActivity and do nothing otherwise.
 */
package cn.ee.zms.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public abstract class BaseFragment extends Fragment {
    protected  BaseActivity mActivity;
    protected BaseActivity getHoldingActivity(){
        return mActivity;
    }
    private Unbinder unBinder;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActivity stays null for any other host, which is why the loading methods check it.
        if (context instanceof BaseActivity){
            mActivity=(BaseActivity)context;
        }
    }

    /**
     * 获取FragmentLayout
     * @return Fragment的Layout
     */
    protected abstract  int getLayoutId();

    /**
     * 初始化界面
     * @param view Fragment的View
     * @param savedInstanceState 参数保存
     */
    protected abstract void initView(View view,Bundle savedInstanceState);

    /**
     * 获取数据
     */
    protected abstract void getData();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; the container
        // only supplies layout params.
        View view = inflater.inflate(getLayoutId(),container,false);
        ClassicsFooter.REFRESH_FOOTER_NOTHING= "没有更多数据了";
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView so bound fields are set there; unBinder is kept for
        // onDestroyView.
        unBinder = ButterKnife.bind(this,view);
        initView(view,savedInstanceState);
        // Runs each time the view is created again, such as when the fragment comes back from the
        // back stack.
        getData();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBinder.unbind();
    }
    public void showLoading() {
        if (mActivity != null){
            mActivity.showLoading();
        }
    }

    public void dismissLoading() {
        if (mActivity != null){
            mActivity.dismissLoading();
        }
    }


}
