/*
 * Stores child fragments and a payload; its dispatch reads neither and returns null.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope
import runtime.platform.CellEntry

class ChildHolderA : BaseFragment<Any?> {
  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var children: Array<out BaseFragment<Any?>>

  lateinit var child: CellEntry.Payload

  override fun dispatch(visitor: DoneCountKeysKt<in Any?>, scope: Scope<in Context>): Nothing? =
    null
}
