/*
 * Shows one status row ahead of other content in a RecyclerView, either an empty notice, a network
 * error or a not-logged-in prompt. Callers switch state through hide, showEmpty, showError and
 * showLogin. Each replaces the adapter's item list with zero or one StatusItem and calls
 * notifyDataSetChanged, so after these calls the list holds at most one row. Binding makes one of
 * three sub-layouts visible by the item's status and wires the login and refresh buttons. Refresh
 * is passed to mStatusCallback, which the owning screen has to set.
 */
package mo.gov.fdct.app.funds.common.adapter

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import mo.gov.fdct.app.funds.auth.activity.LoginAuthActivity
import mo.gov.fdct.app.funds.databinding.LayoutStatusAllBinding
import support.utils.commontools.extensions.hide
import support.utils.commontools.extensions.show
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter

class StatusAdapter(context: Context) :
    IWrapRecyclerAdapter<StatusAdapter.StatusItem, LayoutStatusAllBinding>(context, mutableListOf()) {
    enum class Status {
        Empty,
        Error,
        NotLogin
    }

    /**
     * Only the Error layout reads message, and a null message is shown as an empty string.
     */
    class StatusItem(var status: Status = Status.Empty) {
        var message: String? = null
    }

    /**
     * Called by the refresh button; if it is left null, tapping refresh does nothing.
     */
    var mStatusCallback: StatusCallback? = null

    override fun onBindViewItemHolder(binding: LayoutStatusAllBinding, item: StatusItem, position: Int) {
        // Each bind shows exactly one of the three sub-layouts and hides the other two, because a
        // recycled view may still show an earlier state.
        when (item.status) {
            Status.Empty -> {
                binding.statusEmpty.root.show()
                binding.statusNetworkError.root.hide()
                binding.statusLogin.root.hide()
            }

            Status.Error -> {
                binding.statusNetworkError.root.show()
                binding.statusEmpty.root.hide()
                binding.statusLogin.root.hide()
            }

            Status.NotLogin -> {
                binding.statusLogin.root.show()
                binding.statusEmpty.root.hide()
                binding.statusNetworkError.root.hide()
            }
        }
        // Login
        binding.statusLogin.btnLogin.setOnClickListener {
            context?.startActivity(
                Intent(context, LoginAuthActivity::class.java)
                    .putExtras(bundleOf())
            )
        }
        // error
        binding.statusNetworkError.apply {
            btnRefresh.setOnClickListener {
                mStatusCallback?.doRefresh()
            }
            // Set on every bind, so a reused view never keeps an older message.
            tvNetworkError.text = item.message ?: ""
        }
    }

    /**
     * Removes the status row entirely, so only the adapters after it in a ConcatAdapter stay
     * visible.
     */
    fun hide() {
        items.clear()
        notifyDataSetChanged()
    }

    fun showEmpty() {
        items.clear()
        items.add(StatusItem(Status.Empty))
        notifyDataSetChanged()
    }

    fun showError(message: String) {
        items.clear()
        items.add(
            StatusItem(Status.Error).apply {
                this.message = message
            }
        )
        notifyDataSetChanged()
    }

    fun showLogin() {
        items.clear()
        items.add(StatusItem(Status.NotLogin))
        notifyDataSetChanged()
    }

    interface StatusCallback {
        fun doRefresh()
    }
}
