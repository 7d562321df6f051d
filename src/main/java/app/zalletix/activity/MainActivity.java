package app.zalletix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import app.zalletix.R;

/**
 * The launcher: a tab screen with home at tab 0, goods at tab 1 and me at tab 3.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_goods, 0, R.id.tab_me};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.tab_home);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            if (TAB_IDS[tab] == checkedId) {
                showTab(tab);
            }
        }
    }

    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        currentTab = tab;
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            if (fragments[tab] != null) {
                transaction.add(R.id.main_content, fragments[tab]);
            }
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The fragment of a tab; null while that tab has none. */
    private Fragment createFragment(int tab) {
        return null;
    }
}
