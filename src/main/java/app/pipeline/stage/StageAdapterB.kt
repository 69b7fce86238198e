/*
 * Stage whose process ignores its stage and scope arguments and always returns null.
 */
package app.pipeline.stage

import app.pipeline.stage.Visitor.NullableScopeStage as BaseFragment
class StageAdapterB : BaseFragment {
    override fun process(stage: DoneCountKeysKt<Any?>, scope: Visitor.Node.Scope?): Any? {
        return null
    }
}
