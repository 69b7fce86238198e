/*
 * Binds each answer option to a list row, picking the row's icon and text colour from three
 * things: whether answers are revealed, whether the option was selected, and whether it is
 * correct. While showAnswers is false, tapping a row flips that option's selected flag and passes
 * the tap on to the item click listener. Once showAnswers is true, taps change nothing. In that
 * mode, correct options show green and a selected wrong option shows red.
 */
package app.exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.AnswerBean
import com.yh.driver.xfjfzn.R
import app.common.util.ClickBinder

class AnswerOptionAdapter :
    BaseQuickAdapter<AnswerBean, BaseViewHolder>(R.layout.item_question_order) {
    /**
     * When true, rows render in review mode and taps are ignored; this is a plain field, so
     * changing it does not redraw rows until the adapter is notified.
     */
    var showAnswers: Boolean = false

    override fun convert(holder: BaseViewHolder, item: AnswerBean) {
        holder.setText(R.id.tv_tip, item.optionValue)
        if (showAnswers) {
            if (item.selected) {
                // Selected and correct gets the check icon and green text; selected but wrong gets
                // the error icon and red text.
                if (item.correct) {
                    holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_sel)
                    holder.setTextColorRes(R.id.tv_tip, R.color.color_29C537)
                } else {
                    holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_error)
                    holder.setTextColorRes(R.id.tv_tip, R.color.color_FF2F5B)
                }
            } else {
                // An unselected correct option is still marked green so the right answer is
                // visible in review; other unselected options fall back to their positional icon.
                if (item.correct) {
                    holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_sel)
                    holder.setTextColorRes(R.id.tv_tip, R.color.color_29C537)
                } else {
                    // Positions 0, 1 and 2 get the a, b and c icons; every position from 3 up
                    // shares the d icon.
                    when (holder.layoutPosition) {
                        0 -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_a)
                        1 -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_b)
                        2 -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_c)
                        else -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_d)
                    }
                    holder.setTextColorRes(R.id.tv_tip, R.color.black)
                }
            }
        } else {
            when (holder.layoutPosition) {
                0 -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_a)
                1 -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_b)
                2 -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_c)
                else -> holder.setImageResource(R.id.iv_answer_icon, R.mipmap.icon_confirm_d)
            }
            // Before reveal, selection shows only as green text while the icon stays positional.
            if (item.selected) {
                holder.setTextColorRes(R.id.tv_tip, R.color.color_29C537)
            } else {
                holder.setTextColorRes(R.id.tv_tip, R.color.black)
            }
        }

        // The handler reads holder.layoutPosition at tap time, so it acts on the row's current
        // position rather than the one it was bound at.
        ClickBinder.bind(holder.itemView, object : ClickBinder.OnClickAction {
            override fun onClick() {
                // Taps are swallowed once answers are revealed.
                if (!showAnswers) {
                    data[holder.layoutPosition].selected = !data[holder.layoutPosition].selected //多选，反选当前状态
                    // The flag is already flipped when the listener runs, so it sees the new
                    // state; the row is not redrawn here, so its colour changes only once the
                    // adapter is notified.
                    setOnItemClick(holder.itemView, holder.adapterPosition)
                }
            }
        })
    }
}
