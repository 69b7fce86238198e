/*
 * Base fragment that inflates getLayoutId() without attaching the view to the container. It defers
 * initData and then initView to the first onResume while the fragment is not hidden. onDestroyView
 * resets the loaded flag, so the lazy load runs again once the view is recreated.
 */
package app.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 描述：所有Fragment的基类
 */
abstract class BaseFragment : Fragment() {
    private var isLoaded = false  //控制Fragment是否加载完成

    /**
     * 在这个方法中填充布局即可,不用做别的操作
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutId(), container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        //当视图销毁时，更新加载状态
        isLoaded = false
    }

    override fun onResume() {
        super.onResume()
        //当Fragment执行这个方法时，布局和View已经创建完成了
        if (!isLoaded && !isHidden) {
            lazyLoad()
            isLoaded = true
        }
    }

    /**
     * 延迟加载方法，在这里进行数据加载
     */
    open fun lazyLoad() {
        // initData always runs before initView.
        initData()
        initView()
    }


    /**
     * 返回布局资源id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化视图
     */
    abstract fun initView()

    abstract fun initData()

}
