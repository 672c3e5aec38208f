// Stand-in for androidx.leanback:leanback-tab (not served): a TabLayout and a ViewPager under the names the TV
// main screen uses, with the stock touch and key handling.
package androidx.leanback.tab

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class LeanbackTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs)

class LeanbackViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
