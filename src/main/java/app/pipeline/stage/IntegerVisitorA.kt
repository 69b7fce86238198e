/*
 * Int fragment; its dispatch ignores visitor and scope and always returns null.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class IntegerVisitorA : BaseFragment<Int> {
  override fun dispatch(visitor: DoneCountKeysKt<in Int>, scope: Scope<in Context>): Nothing? =
    null
}
