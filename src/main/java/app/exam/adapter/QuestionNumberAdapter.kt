/*
 * Draws a grid of question-number cells, numbered from 1 by adapter position. Each cell is styled
 * by whether its question is done, whether isAnswerRight judges it correct, and whether it is the
 * selected cell. selectedPosition is the only state, and setting it redraws the whole grid so the
 * highlight moves.
 */
package app.exam.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ProcessedQuestion
import com.yh.driver.xfjfzn.R
import exam.question.mapper.isAnswerRight

class QuestionNumberAdapter(val activity: Activity) :
    BaseQuickAdapter<ProcessedQuestion, BaseViewHolder>(R.layout.item_question_nav_grid) {

    /**
     * 0-based index into the list; any assignment, even of the same value, redraws every cell.
     */
    var selectedPosition = 0 //选中的位置
        set(selectedPosition) {
            field = selectedPosition
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: ProcessedQuestion) {
        // The label is position plus one, so the first cell shows "1".
        holder.setText(R.id.tipIndexTv, (holder.adapterPosition + 1).toString())
        if (item.isDone) {
            //是否回答正确
            if (isAnswerRight(item)) {
                holder.setBackgroundResource(R.id.tipIndexTv, R.drawable.icon_question_correct)
                holder.setTextColorRes(R.id.tipIndexTv, R.color.color_29C537)
            } else {
                holder.setBackgroundResource(R.id.tipIndexTv, R.drawable.icon_question_error)
                holder.setTextColorRes(
                    R.id.tipIndexTv,
                    R.color.white
                )
            }

            // For answered questions the currentTv overlay appears only on the selected cell and
            // is hidden everywhere else.
            if (selectedPosition == holder.adapterPosition) {
                holder.setGone(R.id.currentTv, false)
                holder.setBackgroundResource(
                    R.id.currentTv,
                    R.drawable.icon_question_trn
                )
            } else {
                holder.setGone(R.id.currentTv, true)
            }
        } else {
            // Unanswered cells always show the overlay, trn on the selected cell and circle on the
            // rest; background 0 clears any correct or error drawable left on a recycled view.
            holder.setGone(R.id.currentTv, false)
            holder.setBackgroundResource(R.id.tipIndexTv, 0)
            holder.setTextColorRes(R.id.tipIndexTv, R.color.black)

            if (selectedPosition == holder.adapterPosition) {
                holder.setBackgroundResource(R.id.currentTv, R.drawable.icon_question_trn)
            } else {
                holder.setBackgroundResource(R.id.currentTv, R.drawable.icon_question_circle)
            }
        }
    }
}
