/*
 * Shows each ContactInfo as one row, writing its name field into the name view and its detail
 * field into the number view.
 */
package app.exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ContactInfo
import com.yh.driver.xfjfzn.R

class CategoryAdapter :
    BaseQuickAdapter<ContactInfo, BaseViewHolder>(R.layout.item_car_exam_category) {
    override fun convert(holder: BaseViewHolder, item: ContactInfo) {
        holder.setText(R.id.name, item.name)
        holder.setText(R.id.number, item.detail)
    }
}
