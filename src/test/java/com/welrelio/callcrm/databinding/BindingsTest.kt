package com.welrelio.callcrm.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.welrelio.callcrm.AppTest
import com.welrelio.callcrm.R
import org.junit.Assert.assertEquals
import org.junit.Test

class BindingsTest : AppTest() {
    @Test
    fun eachBindingFindsEveryViewOfItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_DmcCallCrm))
        val roots = listOf(
            ActivityAvgDurationDetailBinding.inflate(inflater).root,
            ActivityChooseSimBinding.inflate(inflater).root,
            ActivityLinkExtensionBinding.inflate(inflater).root,
            ActivityMainBinding.inflate(inflater).root,
            ActivityRecordHolderDetailBinding.inflate(inflater).root,
            ActivitySummaryDetailBinding.inflate(inflater).root,
            ActivityTestMicBinding.inflate(inflater).root,
            ActivityTop10ListBinding.inflate(inflater).root,
            ActivityWhatsappCallSetupBinding.inflate(inflater).root,
            DialogNoteBinding.inflate(inflater).root,
            FragmentAnalyticsBinding.inflate(inflater).root
        )
        assertEquals(11, roots.size)
    }
}
