/*
 * Swaps one fragment per tab into a single container as the radio buttons change. onCheckedChanged
 * maps the checked id to an index through TAB_IDS. showTab then hides every other created fragment
 * and either adds the tab's fragment on first use or shows the one it already has. Fragments are
 * tagged "tab" plus their index, so after recreation onCreate finds them again instead of adding
 * copies.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.fragment.GoodsFragment;
import com.android.zalletix.fragment.MainFragment;
import com.android.zalletix.fragment.MeFragment;

/**
 * The launcher: a tab screen with home at tab 0, goods at tab 1 and me at tab 3 (the code names
 * no tab 2). The tabs' fragments share the screen's share helper. The tabs show a signed-in
 * customer's shop: with none, the sign-in screen opens first, and leaving it unsigned closes the app.
 */
public class MainActivity extends RealBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Array position is the tab index used for fragment slots and tags, so this order fixes which
     * fragment createFragment builds for each button.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_goods, 0, R.id.tab_me};
    private static final int REQUEST_LOGIN = 1;

    /**
     * One slot per tab, null until that tab is first shown or recovered after recreation.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;
    private ShareHelper shareUtil = new ShareHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        shareUtil.initWeiboShare(savedInstanceState, 1);
        // After recreation the fragment manager has already restored the old fragments; picking
        // them up by tag keeps showTab from adding a second copy.
        if (savedInstanceState != null) {
            for (int tab = 0; tab < TAB_IDS.length; tab++) {
                fragments[tab] = getSupportFragmentManager().findFragmentByTag("tab" + tab);
            }
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // The listener is set before check so that checking home runs through showTab.
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.tab_home);
        // The home tab is set up first and stays behind the sign-in screen.
        if (!CustomerSession.isCustomerBound()) {
            startActivityForResult(new Intent(this, PhoneLoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including backing out of sign-in, closes this activity.
        if (requestCode == REQUEST_LOGIN && resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareUtil.handleWeiboResponse(intent);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public ShareHelper getShareUtil() {
        return shareUtil;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every index is compared, and a checked id that matches none leaves the current tab as it
        // is.
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            if (TAB_IDS[tab] == checkedId) {
                showTab(tab);
            }
        }
    }

    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int other = 0; other < fragments.length; other++) {
            if (other != tab && fragments[other] != null) {
                transaction.hide(fragments[other]);
            }
        }
        currentTab = tab;
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.main_content, fragments[tab], "tab" + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        // Allowing state loss lets a switch commit even after state has been saved, at the cost of
        // that switch not being restored.
        transaction.commitAllowingStateLoss();
    }

    /** The fragment of a tab. */
    private Fragment createFragment(int tab) {
        switch (tab) {
            case 0:
                return new MainFragment();
            case 1:
                return new GoodsFragment();
            // Every index other than 0 and 1 gets the me fragment, which covers tab 3.
            default:
                return new MeFragment();
        }
    }
}
