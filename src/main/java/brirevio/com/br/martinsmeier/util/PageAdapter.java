/*
 * Supplies the pages of a ViewPager: position 0 is a new FrequenciaFragment and 1 a new
 * AvisosFragment, each created when the pager asks for it.
 */
package brirevio.com.br.martinsmeier.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brirevio.com.br.martinsmeier.AvisosFragment;
import brirevio.com.br.martinsmeier.FrequenciaFragment;

public class PageAdapter extends FragmentPagerAdapter {
    /**
     * Reported page count; any value above 2 makes getItem return null for the extra positions.
     */
    private int pageCount;

    public PageAdapter(FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                return new FrequenciaFragment();
            }
            case 1: {
                return new AvisosFragment();
            }
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged treat every page as changed.
        return POSITION_NONE;
    }

}
