/*
 * Lists every Lang value as a row and highlights the one whose langName matches the current
 * language name. Tapping a row opens a confirmation dialog. Confirming hands the chosen Lang and
 * SplashActivity to saveChangeLang.
 */
package mo.gov.fdct.app.funds.mine.activity

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import mo.gov.fdct.app.R
import mo.gov.fdct.app.funds.databinding.ActivityLanguageBinding
import mo.gov.fdct.app.funds.databinding.ItemLangBinding
import mo.gov.fdct.app.funds.home.activity.SplashActivity
import support.utils.commontools.activity.ActivityConfig
import support.utils.commontools.activity.IBaseActivity
import support.utils.commontools.dialog.IMaterDialog
import support.utils.commontools.extensions.Lang
import support.utils.commontools.extensions.getLangName
import support.utils.commontools.extensions.saveChangeLang
import support.utils.commontools.recyclerview.IWrapRecyclerAdapter

class LanguageActivity : IBaseActivity<ActivityLanguageBinding>() {

    override fun getActivityConfig(): ActivityConfig {
        return super.getActivityConfig().apply {
            title = getString(R.string.language_setting)
        }
    }

    override fun initView() {
        val dataList = arrayListOf<Lang>()
        Lang.values().forEach {
            dataList.add(it)
        }

        // The current name is read once before the adapter is built, so the highlight shows the
        // language that was active when the screen opened.
        val currentLangName = getLangName()

        val recyclerAdapter = object : IWrapRecyclerAdapter<Lang, ItemLangBinding>(this@LanguageActivity, dataList) {
            override fun onBindViewItemHolder(
                binding: ItemLangBinding,
                item: Lang,
                position: Int
            ) {
                binding.tvTitle.text = item.langName
                // Rows are matched by langName. The row equal to currentLangName gets colorPrimary
                // and every other row gets black.
                val color = ContextCompat.getColor(this@LanguageActivity,
                    if(currentLangName == item.langName) {
                        R.color.colorPrimary
                    } else {
                        R.color.black
                    }
                )
                binding.tvTitle.setTextColor(color)
                // The listener is set again on each bind, so a recycled row acts on the item it
                // now shows. Tapping the already selected language still opens the dialog.
                binding.tvTitle.setOnClickListener {
                    doChangeLang(item)
                }
            }

        }
        binding.recyclerView.adapter = recyclerAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun doChangeLang(item: Lang) {
        IMaterDialog.buildMaterDialog(this)
            .title(text = getString(R.string.chang_lang))
            .message(text = getString(R.string.change_lang_tips))
            .positiveButton(text = getString(R.string.confirm)) {
                // Only the positive button calls saveChangeLang. Undo just dismisses the dialog
                // and changes nothing.
                this@LanguageActivity.saveChangeLang(item, SplashActivity::class.java)
            }
            .negativeButton(text = getString(R.string.undo))
            .show()

    }

}
