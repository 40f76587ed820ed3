/*
 * Drives the third checkout step: it loads the user's reward point figures, records the chosen
 * return spot on the cart, places orders through the generic order API or hands PayPal and
 * Braintree payments to the view, and applies coupons or reward points followed by a cart total
 * refresh. Each network call is built as a request and started on the shared JCNetworkManager, and
 * its callbacks report back through getViewState(). The isLoading flag is set when a loading
 * operation begins and cleared in its terminal callbacks. Coupon and reward point changes chain
 * into getCartInfo, which is where their overlay is hidden on success.
 */
package com.pelnono.android.ui.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCOrderManager;
import com.rendavio.jancartapi2.Manager.JCRewardPointManager;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCSpendRewardPoint;
import com.orhanobut.logger.Logger;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.pelnono.android.R;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.model.CheckoutStep3Model;
import com.pelnono.android.model.ReturnSpotModel;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class CheckoutStep3Presenter extends BaseAuthPresenter<CheckoutStep3View, CheckoutStep3Model> {
  /**
   * Chosen return spot; when non-null its name and address are written to the cart after the
   * reward points load successfully.
   */
  private ReturnSpotModel returnSpot;
  /**
   * Used only to resolve the return method label string.
   */
  private Context context;

  CheckoutStep3Presenter(EventBus bus, Context context, ReturnSpotModel returnSpot) {
    super(bus);
    this.context = context;
    this.returnSpot = returnSpot;
  }

  /**
   * True while an order, coupon or reward point operation is in flight; set at the start of each
   * and cleared in its terminal callbacks.
   */
  boolean isLoading = false;

  /**
   * Marks loading and shows the overlay; paired with hideLoading.
   */
  void showLoading() {
    isLoading = true;
    getViewState().showOverlayLoading();
  }

  void hideLoading() {
    hideLoading(false);
  }

  /**
   * Shows content while leaving isLoading at the given value; the no-argument form passes false.
   */
  void hideLoading(boolean isLoading) {
    this.isLoading = isLoading;
    getViewState().showContent();
  }

  /**
   * Fires four reward point calls at once and merges their answers in InternalRewardPointListener,
   * which calls the inner RewardPointListener once, after the fourth response. pullRefresh is not
   * read.
   */
  @Override
  public void loadData(boolean pullRefresh) {
    getViewState().showOverlayLoading();
    final InternalRewardPointListener listener = new InternalRewardPointListener(new
        RewardPointListener() {
          @Override
          public void didGetData(int rewardPoint, int spentRewardPoint, int earnRewardPoint, int
              maxRewardPoint, Exception e) {
            if (e == null) {
              // The return spot is pushed to the cart only on a full success, so it is skipped if
              // any of the four calls failed.
              if (returnSpot != null) {
                // Example: name Depot and an empty address give the label, a colon, a space and
                // Depot; a non-empty address is appended on a new line.
                String additionalInfo = context.getString(R.string.return_method) + ": " +
                    returnSpot.name
                    + (TextUtils.isEmpty(returnSpot.address) ? "" : "\n" + returnSpot.address);
                setAdditionalInfo(additionalInfo);
              }
              getViewState().setData(new CheckoutStep3Model(rewardPoint, spentRewardPoint,
                  earnRewardPoint, maxRewardPoint));
              getViewState().showContent();
            } else {
              // A general error from any of the four calls shows the error state with false as the
              // second argument.
              getViewState().showError(e, false);
            }
          }

          @Override
          public void didFailedToConnect(Exception e) {
            getViewState().showError(e, false);
          }

          @Override
          public void didFailAuth(Exception e) {
            getViewState().showError(e, false);
          }
        });
    // Each callback stores its value or its error, counts itself as called, then checks
    // completion; auth and connection failures also count, so the tally reaches four even when
    // calls fail.
    JCRewardPointManager.JCRewardPointListener rewardPointListener = new JCRewardPointManager
        .JCRewardPointListener() {
      @Override
      public void didGetRewardPoint(int point, Exception e) {
        if (e == null) {
          listener.setRewardPoint(point);
        } else {
          listener.addException(e);
        }
        listener.addCalled();
        listener.checkCompleted();
      }

      @Override
      public void didGetMaxRewardPoint(int maxPoint, Exception e) {
        if (e == null) {
          listener.setMaxRewardPoint(maxPoint);
        } else {
          listener.addException(e);
        }
        listener.addCalled();
        listener.checkCompleted();
      }

      @Override
      public void didGetSpentRewardPoint(int point, Exception e) {
        if (e == null) {
          listener.setSpentRewardPoint(point);
        } else {
          listener.addException(e);
        }
        listener.addCalled();
        listener.checkCompleted();
      }

      @Override
      public void didGetEarnRewardPoint(int point, Exception e) {
        if (e == null) {
          listener.setEarnRewardPoint(point);
        } else {
          listener.addException(e);
        }
        listener.addCalled();
        listener.checkCompleted();
      }

      @Override
      public void didFailAuth(Exception e) {
        listener.addAuthException(e);
        listener.addCalled();
        listener.checkCompleted();
      }

      @Override
      public void didFailedToConnect(Exception e) {
        listener.addConnectionException(e);
        listener.addCalled();
        listener.checkCompleted();
      }
    };
    // Started directly by the manager, unlike the other three, which are built as requests and
    // started through startRequest.
    JCRewardPointManager.getRewardPoint(rewardPointListener);
    BaseRequestBuilder request = JCRewardPointManager.getMaxRewardPointRequest(rewardPointListener);
    startRequest(request);
    BaseRequestBuilder request2 = JCRewardPointManager.getSpentRewardPointRequest
        (rewardPointListener);
    startRequest(request2);
    BaseRequestBuilder request3 = JCRewardPointManager.getEarnRewardPointRequest
        (rewardPointListener);
    startRequest(request3);
  }

  /**
   * Sends the text as the cart's checkout information with the other three fields null; all
   * callbacks are empty, so a failed update is silent and does not change the screen.
   */
  private void setAdditionalInfo(String info) {
    BaseRequestBuilder updateCheckoutInformation = JCCartManager.getInstance()
        .updateCheckoutInformation(null, null, null, info, new JCCartManager
            .JCCartManagerListener() {
          @Override
          public void didUpdateCheckoutInformation(boolean success, Exception e) {

          }

          @Override
          public void didFailAuth(Exception e) {

          }

          @Override
          public void didFailedToConnect(Exception e) {

          }
        });
    startRequest(updateCheckoutInformation);
  }

  private void startRequest(BaseRequestBuilder request) {
    JCNetworkManager.getInstance().startRequest(request);
  }

  /**
   * PayPal and Braintree codes only ask the view to start those flows, leaving isLoading true
   * until the result handlers or later order calls finish; any other method code is placed
   * directly.
   */
  void placeOrder(JCPaymentMethod method) {
    getViewState().showOverlayLoading();
    isLoading = true;
    if ("paypal_express".equals(method.code)) {
      getViewState().payWithPaypal();
    } else if ("braintree_mobile".equals(method.code)) {
      getViewState().payWithBrainTree();
    } else {
      BaseRequestBuilder request = JCOrderManager.getInstance().placeOrder(method, new JCOrderManager.JCOrderManagerListener() {
            @Override
            public void didPlaceOrder(int orderId, Exception e) {
              // Cleared on every outcome, success or failure, before the view is told.
              isLoading = false;
              if (e != null) {
                getViewState().placeOrderFail(e);
                return;
              }
              getViewState().placeOrderSuccess(orderId);
            }

            @Override
            public void didFailAuth(Exception e) {
              isLoading = false;
              getViewState().placeOrderFail(e);
            }

            @Override
            public void didFailedToConnect(Exception e) {
              isLoading = false;
              getViewState().placeOrderFail(e);
            }
          }
      );
      JCNetworkManager.getInstance().startRequest(request);
    }
  }

  /**
   * RESULT_OK passes the PayPal confirmation from the intent extras to the view; RESULT_CANCELED
   * hides the overlay and clears isLoading; code 2 reports a failure with a null exception; any
   * other code makes no view call.
   */
  void handlePaypalResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      PaymentConfirmation confirm = data.getParcelableExtra(
          "com.paypal.android.sdk.paymentConfirmation");
      getViewState().placeOrderWithPaypal(confirm);
    } else if (resultCode == Activity.RESULT_CANCELED) {
      hideLoading();
    } else if (resultCode == 2) {
      getViewState().placeOrderFail(null);
    }
  }

  void handleBrainTreeResult(int resultCode, Intent data) {
    // On success the nonce is taken from the drop-in result and handed to the view; any code other
    // than OK or CANCELED is treated as an error read from the error extra.
    if (resultCode == Activity.RESULT_OK) {
      DropInResult result = data.getParcelableExtra(
          "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
      PaymentMethodNonce paymentMethodNonce = result.getPaymentMethodNonce();
      String nonce = paymentMethodNonce.getNonce();
      getViewState().placeOrderWithBrainTree(nonce);
    } else if (resultCode == Activity.RESULT_CANCELED) {
      hideLoading();
    } else {
      Exception error = (Exception) data.getSerializableExtra(
          "com.braintreepayments.api.dropin.EXTRA_ERROR");
      getViewState().placeOrderFail(error);
    }
  }

  /**
   * Submits the PayPal order with the cart id, payment code and confirmation; its listener mirrors
   * placeOrder's, clearing isLoading on every outcome and reporting the order id or the exception.
   */
  void placePaypalOrder(String cartId, String paymentCode, JCPaymentMethod
      method, PaymentConfirmation confirm) {
    BaseRequestBuilder request = JCOrderManager.getInstance().putpaypalorder
        (cartId,paymentCode, method, confirm, new JCOrderManager.JCOrderManagerListener() {
          @Override
          public void didPlaceOrder(int orderId, Exception e) {
            isLoading = false;
            if (e != null) {
              getViewState().placeOrderFail(e);
              return;
            }
            getViewState().placeOrderSuccess(orderId);
          }

          @Override
          public void didFailAuth(Exception e) {
            isLoading = false;
            getViewState().placeOrderFail(e);
          }

          @Override
          public void didFailedToConnect(Exception e) {
            isLoading = false;
            getViewState().placeOrderFail(e);
          }
        });
    JCNetworkManager.getInstance().startRequest(request);
  }

  /**
   * Same as placePaypalOrder but submits the Braintree nonce instead of a PayPal confirmation.
   */
  void placeBrainTreeOrder(String cartId, String paymentCode, JCPaymentMethod
      method, String nonce) {
    BaseRequestBuilder request = JCOrderManager.getInstance().putbraintreeorder
        (cartId, paymentCode,method, nonce, new JCOrderManager.JCOrderManagerListener() {
          @Override
          public void didPlaceOrder(int orderId, Exception e) {
            isLoading = false;
            if (e != null) {
              getViewState().placeOrderFail(e);
              return;
            }
            getViewState().placeOrderSuccess(orderId);
          }

          @Override
          public void didFailAuth(Exception e) {
            isLoading = false;
            getViewState().placeOrderFail(e);
          }

          @Override
          public void didFailedToConnect(Exception e) {
            isLoading = false;
            getViewState().placeOrderFail(e);
          }
        });
    JCNetworkManager.getInstance().startRequest(request);
  }

  /**
   * Fetches an admin access token with the credentials from AppHelper, then adds the comment to
   * the order. Every path, including a failed token or comment request, ends in
   * addOrderCommentSuccess(orderId), so failures are only logged and never block the view.
   */
  void addOrderComment(final int orderId, final String comment) {
    JCAuthorizationManager.getInstance().requestADAccessToken(AppHelper.getInstance().getAdminName
        (), AppHelper.getInstance().getAdminPw(), new JCAuthorizationManager
        .JCRequestTokenListener() {
      @Override
      public void didGotAccessToken(String token, Exception e) {
        // The token is not passed on here; the comment request is built only after it arrives.
        if (e == null) {
          BaseRequestBuilder request = JCOrderManager.getInstance().addOrderComment(String
              .valueOf(orderId), comment, new JCOrderManager.JCOrderManagerListener() {
            @Override
            public void didAddOrderComment(boolean success, Exception e) {
              if (e != null) {
                Logger.e(e, "add order comment fail");
              }
              getViewState().addOrderCommentSuccess(orderId);
            }

            @Override
            public void didFailAuth(Exception e) {
              if (e != null) {
                Logger.e(e, "add order comment fail");
              }
              getViewState().addOrderCommentSuccess(orderId);
            }

            @Override
            public void didFailedToConnect(Exception e) {
              if (e != null) {
                Logger.e(e, "add order comment fail");
              }
              getViewState().addOrderCommentSuccess(orderId);
            }
          });
          JCNetworkManager.getInstance().startRequest(request);
        } else {
          if (e != null) {
            Logger.e(e, "request adtoken fail");
          }
          getViewState().addOrderCommentSuccess(orderId);
        }
      }

      @Override
      public void didFailedToConnect(Exception e) {
        if (e != null) {
          Logger.e(e, "request adtoken fail");
        }
        getViewState().addOrderCommentSuccess(orderId);
      }
    });
  }

  // Collects the four reward point responses and reports once all have arrived.
  private class InternalRewardPointListener extends BaseAsyncListener {
    /**
     * Each value stays -1 when its call failed or never reported.
     */
    int rewardPoint = -1;
    int spentRewardPoint = -1;
    int maxRewardPoint = -1;
    int earnRewardPoint = -1;
    RewardPointListener listener;

    InternalRewardPointListener(RewardPointListener listener) {
      this.listener = listener;
    }

    public void setRewardPoint(int rewardPoint) {
      this.rewardPoint = rewardPoint;
    }

    public void setSpentRewardPoint(int spentRewardPoint) {
      this.spentRewardPoint = spentRewardPoint;
    }

    public void setMaxRewardPoint(int maxRewardPoint) {
      this.maxRewardPoint = maxRewardPoint;
    }

    public void setEarnRewardPoint(int earnRewardPoint) {
      this.earnRewardPoint = earnRewardPoint;
    }

    /**
     * Must match the number of reward point calls started in loadData; a lower count would report
     * before all answers arrive, a higher one would never report.
     */
    @Override
    public int getApiCount() {
      return 4;
    }

    /**
     * Synchronized on this listener so concurrent completion checks run one at a time. When all
     * four have answered, errors are ranked: any auth failure wins, then any connection failure,
     * then the first general exception, which goes through didGetData with all values -1. Example:
     * one connection failure plus one general error yields didFailedToConnect only.
     */
    @Override
    public synchronized void checkCompleted() {
      if (getApiCount() == called.size()) {
        if (exceptionList.size() == 0 && authExceptionList.size() == 0 &&
            connectionExceptionList.size() == 0) {
          listener.didGetData(rewardPoint, spentRewardPoint, earnRewardPoint,
              maxRewardPoint, null);
        } else {
          if (authExceptionList.size() > 0) {
            if (listener != null) {
              listener.didFailAuth(authExceptionList.get(0));
            }
          } else if (connectionExceptionList.size() > 0) {
            if (listener != null) {
              listener.didFailedToConnect(connectionExceptionList.get(0));
            }
          } else if (listener != null) {
            listener.didGetData(-1, -1, -1, -1, exceptionList.get(0));
          }
        }
      }
    }
  }

  /**
   * Single callback for the merged result, plus the auth and connection failure callbacks
   * inherited from the two base interfaces.
   */
  private interface RewardPointListener extends BaseAuthListener, BaseNetworkListener {
    void didGetData(int rewardPoint, int spentRewardPoint, int earnRewardPoint, int
        maxRewardPoint, Exception e);
  }

  /**
   * A null or empty code removes the coupon; anything else is applied. Either path ends in a cart
   * total refresh that hides the overlay.
   */
  public void setCoupon(String couponCode, final JCCartManager.JCCartManagerListener listener) {
    isLoading = true;
    getViewState().showOverlayLoading();
    if (TextUtils.isEmpty(couponCode)) {
      deleteCoupon(listener);
    } else {
      applyCoupon(couponCode, listener);
    }
  }

  /**
   * The caller's listener is forwarded the coupon result and then also receives the refreshed cart
   * total.
   */
  private void applyCoupon(String couponCode, final JCCartManager.JCCartManagerListener listener) {
    BaseRequestBuilder request = JCCartManager.getInstance().applyCouponRequest
        ("CHECKOUT_STEP_3", couponCode, new JCCartManager.JCCartManagerListener() {
          @Override
          public void didApplyCoupon(String appliedCouponCode, Exception e) {
            super.didApplyCoupon(appliedCouponCode, e);
            if (listener != null) {
              listener.didApplyCoupon(appliedCouponCode, e);
            }
            // Runs even when e is non-null, so totals are reloaded after a failed apply too; this
            // call is what ends the loading state on that path.
            getCartInfo(listener);
          }

          @Override
          public void didFailAuth(Exception e) {
            // Auth and connection failures skip the cart refresh, so the overlay is hidden and
            // isLoading cleared here.
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailAuth(e);
            }
          }

          @Override
          public void didFailedToConnect(Exception e) {
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailedToConnect(e);
            }
          }
        });
    JCNetworkManager.getInstance().startRequest(request);
  }

  /**
   * Mirrors applyCoupon for removal: the caller gets didDeleteCoupon, then the refreshed total.
   */
  private void deleteCoupon(final JCCartManager.JCCartManagerListener listener) {
    BaseRequestBuilder request = JCCartManager.getInstance().deleteCouponRequest
        ("CHECKOUT_STEP_3", new JCCartManager.JCCartManagerListener() {
          @Override
          public void didDeleteCoupon(Exception e) {
            super.didDeleteCoupon(e);
            if (listener != null) {
              listener.didDeleteCoupon(e);
            }
            getCartInfo(listener);
          }

          @Override
          public void didFailAuth(Exception e) {
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailAuth(e);
            }
          }

          @Override
          public void didFailedToConnect(Exception e) {
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailedToConnect(e);
            }
          }
        });
    JCNetworkManager.getInstance().startRequest(request);
  }

  /**
   * Asks the cart to spend the given points, forwards the result, then refreshes totals; as with
   * coupons, only auth and connection failures end loading here rather than in getCartInfo.
   */
  public void useRewardPoint(int rewardPoint, final JCCartManager.JCCartManagerListener listener) {
    isLoading = true;
    getViewState().showOverlayLoading();
    BaseRequestBuilder request = JCCartManager.getInstance().spendRewardPointsRequest(rewardPoint,
        new JCCartManager.JCCartManagerListener() {
          @Override
          public void didSpendRewardPoints(JCSpendRewardPoint jcSpendRewardPoint, Exception e) {
            if (listener != null) {
              listener.didSpendRewardPoints(jcSpendRewardPoint, e);
            }
            getCartInfo(listener);
          }

          @Override
          public void didFailAuth(Exception e) {
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailAuth(e);
            }
          }

          @Override
          public void didFailedToConnect(Exception e) {
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailedToConnect(e);
            }
          }
        });
    JCNetworkManager.getInstance().startRequest(request);
  }

  /**
   * Undoes spent reward points, then follows the same forward-then-refresh sequence as
   * useRewardPoint.
   */
  public void cancelRewardPoint(final JCCartManager.JCCartManagerListener listener) {
    isLoading = true;
    getViewState().showOverlayLoading();
    BaseRequestBuilder request = JCCartManager.getInstance().cancelRewardPointsRequest(
        new JCCartManager.JCCartManagerListener() {
          @Override
          public void didCancelRewardPoints(boolean success, Exception e) {
            if (listener != null) {
              listener.didCancelRewardPoints(success, e);
            }
            getCartInfo(listener);
          }

          @Override
          public void didFailAuth(Exception e) {
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailAuth(e);
            }
          }

          @Override
          public void didFailedToConnect(Exception e) {
            getViewState().hideOverlayLoading();
            isLoading = false;
            if (listener != null) {
              listener.didFailedToConnect(e);
            }
          }
        });
    JCNetworkManager.getInstance().startRequest(request);
  }

  /**
   * Final step shared by the coupon and reward point flows: it hides the overlay and clears
   * isLoading on every outcome, then forwards the total or failure to the same caller listener
   * used for the preceding operation.
   */
  private void getCartInfo(final JCCartManager.JCCartManagerListener listener) {
    BaseRequestBuilder request = JCCartManager.getInstance().getCartTotalRequest(new JCCartManager
        .JCCartManagerListener() {
      @Override
      public void didGetCartTotal(JC2CartTotal jc2CartTotal, Exception e) {
        // The superclass handler runs first, before the view is updated.
        super.didGetCartTotal(jc2CartTotal, e);
        getViewState().hideOverlayLoading();
        isLoading = false;
        if (listener != null) {
          listener.didGetCartTotal(jc2CartTotal, e);
        }
      }

      @Override
      public void didFailAuth(Exception e) {
        getViewState().hideOverlayLoading();
        isLoading = false;
        if (listener != null) {
          listener.didFailAuth(e);
        }
      }

      @Override
      public void didFailedToConnect(Exception e) {
        getViewState().hideOverlayLoading();
        isLoading = false;
        if (listener != null) {
          listener.didFailedToConnect(e);
        }
      }
    });
    JCNetworkManager.getInstance().startRequest(request);
  }
}
