/*
 * Checks the catalogue side of MainActivity: the home tab's banners, navigation and promotions,
 * the Products tab's categories and their tabbed product lists, the slide menu and the bottom bar,
 * and ProductCell rows bound outside any screen. Product lists sit three fragment levels below the
 * activity, so pageTexts finds the ProductListFragment whose ARG_CAT_ID argument matches and reads
 * its view. The lists fill in only after their requests are answered, so most checks wait on
 * pageTexts or visibleTexts before asserting.
 */
package com.pelnono.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelnono.android.R;
import com.jaychang.srv.SimpleRecyclerView;
import com.pelnono.android.ShopTest;
import com.pelnono.android.base.mvp.view.BottomBarView;
import com.pelnono.android.cell.ProductCell;
import com.pelnono.android.parser.WifiProductParser;
import com.pelnono.android.ui.main.MainActivity;
import com.pelnono.android.ui.product.ProductListFragment;
import com.pelnono.android.ui.productdetail.ProductDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home, categories and product lists, from MainActivity. */
public class CatalogueTest extends ShopTest {

    /** The texts of the product list page of this category (empty until it is shown). */
    private static List<String> pageTexts(MainActivity main, int categoryId) {
        // Walks the activity's fragments, their children and the children's children; a page
        // counts only once it has a view, and the first match is returned.
        for (Fragment parent : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : parent.getChildFragmentManager().getFragments()) {
                for (Fragment page : child.getChildFragmentManager().getFragments()) {
                    if (page instanceof ProductListFragment && page.getView() != null
                            && page.getArguments().getInt("ARG_CAT_ID") == categoryId) {
                        return visibleTexts(page.getView());
                    }
                }
            }
        }
        // An empty list rather than null, so conditions can call contains or size while the page
        // is still loading.
        return new ArrayList<>();
    }

    /**
     * The banner pager has two pages and the home tab shows the navigation entries and promotions
     * with prices; Show more then opens the list of category 8 with the same two products in the
     * same order.
     */
    @Test
    public void homeShowsBannersNavigationAndPromotionsAndShowMoreListsThem() throws Exception {
        final MainActivity main = startMain();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vpBanner)).getAdapter().getCount());
        List<String> texts = visibleTexts(main);
        assertTrue(texts.containsAll(Arrays.asList("Wi-Fi", "SIM", "Accessories", "Latest Promotion",
                "Japan 4G Pocket Wi-Fi", "HKD 90.00 / 2 days", "Europe 4G Wi-Fi Data Pack", "HKD 238.00")));

        click(main, "Show more");
        waitFor(() -> main.findViewById(R.id.pager) != null && pageTexts(main, 8).contains("Europe 4G Wi-Fi Data Pack"));
        assertEquals(Arrays.asList("Japan 4G Pocket Wi-Fi", "HKD 90.00 / 2 days", "Europe 4G Wi-Fi Data Pack", "HKD 238.00"),
                pageTexts(main, 8));
    }

    /**
     * Products shows the categories; a category opens tabs All, Japan and Europe, each a list page
     * keyed by category id, and both pages 7 and 6 are waited for before page 6's exact content is
     * checked.
     */
    @Test
    public void categoryOpensItsProductsByTabAndAProductOpensItsDetail() throws Exception {
        final MainActivity main = startMain();
        click(main, "Products");
        waitFor(() -> visibleTexts(main).contains("Gift Cards"));
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("Wi-Fi Router Rental", "Data SIM Cards", "Travel Accessories")));

        click(main, "Wi-Fi Router Rental");
        waitFor(() -> pageTexts(main, 7).contains("Europe 4G Wi-Fi Data Pack") && pageTexts(main, 6).size() > 0);
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("All", "Japan", "Europe")));
        assertEquals(Arrays.asList("Japan 4G Pocket Wi-Fi", "HKD 90.00 / 2 days"), pageTexts(main, 6));

        // Clicking a product only records the detail intent, which must carry the product's SKU as
        // EXTRA_SKU.
        click(main, "Japan 4G Pocket Wi-Fi");
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("WIFI-JAPAN", detail.getStringExtra(ProductDetailActivity.EXTRA_SKU));
    }

    /**
     * Gift Cards has no products: its list is shown with zero items and the error view stays
     * hidden, so an empty list is not shown as a failure.
     */
    @Test
    public void emptyCategoryShowsNoProducts() throws Exception {
        final MainActivity main = startMain();
        click(main, "Products");
        waitFor(() -> visibleTexts(main).contains("Gift Cards"));
        click(main, "Gift Cards");
        waitFor(() -> main.findViewById(R.id.pager) != null && main.findViewById(R.id.recycleView) != null
                && main.findViewById(R.id.recycleView).isShown());
        assertEquals(0, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertFalse(main.findViewById(R.id.errorView).isShown());
    }

    /**
     * The menu's Latest Promotion row opens the same category-8 list that Show more opens on the
     * home tab.
     */
    @Test
    public void slideMenuOpensTheLatestPromotion() throws Exception {
        final MainActivity main = startMain();
        click(main, "Menu");
        performRowClick(main, "Latest Promotion");
        waitFor(() -> main.findViewById(R.id.pager) != null && pageTexts(main, 8).contains("Japan 4G Pocket Wi-Fi"));
    }

    /**
     * Calling the presenter with the category page type must show the category list without any
     * click.
     */
    @Test
    public void bottomBarSetupShowsTheRequestedTab() throws Exception {
        final MainActivity main = startMain();
        main.provideBottomNavigationPresenter().setupBottomBar(BottomBarView.PageType.Catergory);
        waitFor(() -> visibleTexts(main).contains("Gift Cards"));
    }

    /**
     * Binds ProductCell in a bare SimpleRecyclerView: a simple product shows name and price, a
     * rental product with no price entries only its name, so a price left over from the earlier
     * row would show. addOrUpdateCell with the same id must redraw the row with the new name.
     */
    @Test
    public void productRowShowsOnlyItsProductAndIsRedrawnWhenItChanges() throws Exception {
        MainActivity main = startMain();
        WifiProductParser parser = new WifiProductParser();
        SimpleRecyclerView list = new SimpleRecyclerView(main);
        // org.json accepts unquoted keys and single-quoted strings, so this parses; price 238 is
        // shown as HKD 238.00.
        list.addCells(Arrays.asList(new ProductCell(parser.parseProduct(new JSONObject(
                "{id: 2, name: 'Europe 4G Wi-Fi Data Pack', type_id: 'simple', price: 238}")))));
        layout(list);
        assertEquals(Arrays.asList("Europe 4G Wi-Fi Data Pack", "HKD 238.00"), visibleTexts(list));
        // the row is recycled for a rental product that has no price entries
        list.removeAllCells();
        list.addCells(Arrays.asList(new ProductCell(parser.parseProduct(new JSONObject(
                "{id: 1, name: 'Japan 4G Pocket Wi-Fi', type_id: 'sirent'}")))));
        layout(list);
        assertEquals(Arrays.asList("Japan 4G Pocket Wi-Fi"), visibleTexts(list));
        // the same product, renamed
        list.addOrUpdateCell(new ProductCell(parser.parseProduct(new JSONObject(
                "{id: 1, name: 'Japan 5G Pocket Wi-Fi', type_id: 'sirent'}"))));
        layout(list);
        assertEquals(Arrays.asList("Japan 5G Pocket Wi-Fi"), visibleTexts(list));
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920, so the RecyclerView creates and binds its
     * rows; without a layout pass it has no child views to read texts from.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Looks for the text only inside the slide menu list, so the home tab's Latest Promotion
     * heading is not clicked instead.
     */
    private static void performRowClick(MainActivity main, String text) throws Exception {
        click(main.findViewById(R.id.rvSlideMenuList), text);
    }
}
