/*
 * Delegates process to stages[0] with the same stage and scope arguments and returns whatever that
 * stage returns.
 */
package app.pipeline.stage

import app.pipeline.stage.Visitor.Stage as BaseFragment
class ComposedStageC : BaseFragment {
    /**
     * Must be assigned and non-empty before process runs, or the call throws.
     */
    lateinit var stages: Array<BaseFragment>
    lateinit var entry: Visitor.Cell.CellEntry.Pair

    override fun process(stage: DoneCountKeysKt<Any?>, scope: Visitor.Node.Scope): Any? {
        // Start processing with the first stage
        return stages[0].process(stage, scope)
    }
}
