/*
 * Process-wide singleton that holds the list of currencies and the chosen display currency, and
 * formats prices with them. The chosen currency code is saved through SettingManager, and the
 * resolved object is cached in displayCurrency. setCurrencies supplies the list, and each price
 * method first calls getDisplayCurrency. That call falls back to an HKD-to-HKD currency with rate
 * 1.0 when no list is available. Loading the class also loads the native library native-lib, which
 * backs two native string getters.
 */
package com.pelnono.android.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCCurrency;
import com.pelnono.android.R;
import com.pelnono.android.model.SirentPriceModel;
import com.pelnono.android.utils.Commons;

import java.util.ArrayList;

public class AppHelper {
    /**
     * Set once by getInstance and never reset.
     */
    private static AppHelper _instance;

    static {
        // Runs once when the class is first loaded; if the library cannot be loaded, the class
        // fails to initialise.
        System.loadLibrary("native-lib");
    }

    /**
     * Synchronized, so two threads cannot both create an instance.
     */
    public static synchronized AppHelper getInstance() {
        if (_instance == null)
            _instance = new AppHelper();
        return _instance;
    }

    /**
     * Implemented in native-lib; the Java side only declares it.
     */
    public native String getAdminName();

    public native String getAdminPw();

    private AppHelper() {

    }

    /**
     * Package-private and unsynchronized; replaced as a whole by setCurrencies.
     */
    ArrayList<JCCurrency> currencies;
    JCCurrency displayCurrency;

    public void setCurrencies(@NonNull Context context, ArrayList<JCCurrency> currencies) {
        this.currencies = currencies;

        // A default is picked only when no code has been saved yet; an existing saved code is
        // kept, and displayCurrency is not changed here.
        String code = SettingManager.sharedManager().getDisplayCurrency(context);
        if (TextUtils.isEmpty(code)) {
            //select base as default
            boolean found = false;
            // No break, so when several entries have baseCurrency equal to toCurrency, each is
            // saved in turn and the last one wins; a null list throws here.
            for (JCCurrency c : this.currencies) {
                if (c.baseCurrency.equals(c.toCurrency)) {
                    setDisplayCurrency(context, c);
                    found = true;
                }
            }
            // With an empty list, get(0) throws IndexOutOfBoundsException.
            if (!found)
                setDisplayCurrency(context, this.currencies.get(0));
        }
    }

    public JCCurrency getCurrency() {
        // Returns the first list entry, or builds a new HKD fallback on each call that is never
        // cached.
        if (currencies != null && currencies.size() > 0)
            return currencies.get(0);
        else {
            JCCurrency currency = new JCCurrency();
            currency.baseCurrency = "HKD";
            currency.toCurrency = "HKD";
            currency.rate = 1.0;
            return currency;
        }
    }

    public ArrayList<JCCurrency> getCurrencies() {
        return currencies;
    }

    public void setDisplayCurrency(@NonNull Context context, JCCurrency jcCurrency) {
        // Saves the code before caching the object; a null argument throws before either happens.
        SettingManager.sharedManager().setDisplayCurrency(context, jcCurrency.toCurrency);
        displayCurrency = jcCurrency;
    }

    public JCCurrency getDisplayCurrency(@NonNull Context context) {
        // Once cached, the saved code is not read again, even after setCurrencies brings a new
        // list.
        if (displayCurrency != null)
            return displayCurrency;
        else {
            String code = SettingManager.sharedManager().getDisplayCurrency(context);
            JCCurrency matchCurrency = null;
            if (currencies != null && currencies.size() > 0) {
                for (JCCurrency currency : currencies) {
                    // Matches on toCurrency; for example, a saved "USD" with entries HKD→HKD and
                    // HKD→USD picks the second; a null saved code matches nothing.
                    if (currency.toCurrency.equals(code)) {
                        matchCurrency = currency;
                        break;
                    }
                }
                if (matchCurrency == null) {
                    //select base as default
                    boolean found = false;
                    // Same last-match-wins default as setCurrencies, but this one also saves the
                    // choice.
                    for (JCCurrency c : currencies) {
                        if (c.baseCurrency.equals(c.toCurrency)) {
                            matchCurrency = c;
                            setDisplayCurrency(context, c);
                            found = true;
                        }
                    }
                    if (!found) {
                        matchCurrency = this.currencies.get(0);
                        setDisplayCurrency(context, currencies.get(0));
                    }
                }
                displayCurrency = matchCurrency;
            }

            //last fallback for null case
            if (matchCurrency == null) {
                // Reached only when the list is null or empty; the HKD fallback is cached but not
                // saved, so the stored code is left as it was.
                matchCurrency = new JCCurrency();
                matchCurrency.baseCurrency = "HKD";
                matchCurrency.toCurrency = "HKD";
                matchCurrency.rate = 1.0;
                displayCurrency = matchCurrency;
            }

            return matchCurrency;
        }
    }

    public String getBasePriceText(@NonNull Context context, double price) {
        // Not converted: the raw price goes after the base currency code, e.g. 100 with base HKD
        // gives "HKD " followed by the formatted 100.
        String strPrice = Commons.formatDecimalNumber(price, 2, 3);
        JCCurrency currency = getDisplayCurrency(context);
        return currency.baseCurrency + " " + strPrice;
    }

    public boolean showApproxPrice(@NonNull Context context){
        JCCurrency currency = getDisplayCurrency(context);
        // True when the display currency converts into a different code.
        return !currency.baseCurrency.equals(currency.toCurrency);
    }

    public String getApproxPriceText(@NonNull Context context, double price) {
        JCCurrency currency = getDisplayCurrency(context);
        // Converts by multiplying: price 100 at rate 0.13 with toCurrency "USD" formats 13.0 after
        // "USD ".
        String strPrice = Commons.formatDecimalNumber(price * currency.rate, 2, 3);
        return currency.toCurrency + " " + strPrice;
    }

    public double getApproxPrice(@NonNull Context context, double price) {
        JCCurrency currency = getDisplayCurrency(context);
        return price * currency.rate;
    }

    public String getApproxSirentPrice(@NonNull Context context, SirentPriceModel price) {
        JCCurrency currency = getDisplayCurrency(context);
        String strPrice = "";
        // The final price is used only when it is positive and not exactly equal to price; for
        // example, price 200 with finalPrice 150 shows 150, and finalPrice 0 shows 200.
        if (price.finalPrice > 0 && price.finalPrice != price.price)
            strPrice = currency.toCurrency + " " + Commons.formatDecimalNumber(price.finalPrice * currency.rate, 2, 3);
        else
            strPrice = currency.toCurrency + " " + Commons.formatDecimalNumber(price.price * currency.rate, 2, 3);

        // The period in days fills the second argument of sirent_price_format.
        int peroid = price.period.getPeriodInDay();
        return context.getResources().getString(R.string.sirent_price_format, strPrice, peroid);
    }


    public String getApproxSirentPriceAdditional(@NonNull Context context, SirentPriceModel price) {
        JCCurrency currency = getDisplayCurrency(context);
        String strPrice = "";
        // Always uses the regular price and ignores finalPrice.
        strPrice = currency.toCurrency + " " + Commons.formatDecimalNumber(price.price * currency.rate, 2, 3);

        int peroid = price.period.getPeriodInDay();
        return context.getResources().getString(R.string.sirent_price_format, strPrice, peroid);
    }

    public String getApproxSirentFinalPriceAdditional(@NonNull Context context, SirentPriceModel price) {
        JCCurrency currency = getDisplayCurrency(context);
        String strPrice = "";
        // Always uses finalPrice, even when it is 0.
        strPrice = currency.toCurrency + " " + Commons.formatDecimalNumber(price.finalPrice * currency.rate, 2, 3);

        int peroid = price.period.getPeriodInDay();
        return context.getResources().getString(R.string.sirent_price_format, strPrice, peroid);
    }
}
