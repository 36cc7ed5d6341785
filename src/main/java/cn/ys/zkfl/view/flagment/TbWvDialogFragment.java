package cn.ys.zkfl.view.flagment;

import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

/**
 * A Taobao page (e.g. a coupon) in the app; the goods it links to open in Taobao with the
 * affiliate ids.
 */
public class TbWvDialogFragment extends WebPageDialogFragment {

    /**
     * keepTitle shows the given title instead of the page's.
     */
    public static TbWvDialogFragment newInstance(String title, String url, boolean keepTitle) {
        return withArgs(new TbWvDialogFragment(), url, keepTitle ? title : null);
    }

    @Override
    protected boolean overrideUrl(String url) {
        if (CommonUtils.isTaobaoItemDetail(url)) {
            AliManger.getIntance().openTaobaoUrl(getActivity(), url);
            return true;
        }
        return super.overrideUrl(url);
    }
}
