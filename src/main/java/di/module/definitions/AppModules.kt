/*
 * Registers Koin definitions so that one shared FeedbackService feeds one shared
 * FeedbackRepository, which every FeedbackViewModel receives when it is created.
 */
package di.module.definitions

import app.feedback.repo.FeedbackRepository
import app.feedback.repo.remote.FeedbackService
import com.appvm.viewmodel.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // The repository comes from singleModule, so startup must load both modules together, as the
    // modules list does.
    viewModel { FeedbackViewModel(get<FeedbackRepository>()) }
}

val singleModule = module {
    single { FeedbackService() }
    single { FeedbackRepository(get<FeedbackService>()) }
}

val modules = listOf(
    viewModelModule,
    singleModule
)
