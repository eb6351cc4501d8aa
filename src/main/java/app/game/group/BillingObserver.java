/*
 * Receives billing callbacks for AppDelegate. Initialization sets billingReady. A completed
 * purchase is consumed and reported as request 749 with two fields of its details. An error shows
 * a failure notice when purchasePending is set or no product is pending; otherwise it requests the
 * pending product again and sets purchasePending.
 */
package app.game.group;

final class BillingObserver implements com.b.a.a.a.e_2 {
   final AppDelegate delegate;

   BillingObserver(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void onBillingError(int errorCode, Throwable error) {
      if(this.delegate.purchasePending || this.delegate.pendingProductId == "") {
         GameController.showCNotifyMessage(-1, EncodedStrings.purchaseFailedMessage, GameController.currentScreen);
      } else {
         // retry the pending purchase once
         this.delegate.requestPurchase(this.delegate.pendingProductId);
         this.delegate.purchasePending = true;
      }

   }

   public void onBillingInitialized() {
      this.delegate.billingReady = true;
   }

   public void onProductPurchased(String productId, com.b.a.a.a.i_2 details) {
      this.delegate.billing.consumePurchase(productId);
      this.delegate.purchasePending = true;
      this.delegate.pendingProductId = "";
      GameController.c_request(GameController.currentScreen, 749, true, new Object[]{details.e.a, details.e.b});
   }

   public void onPurchaseHistoryRestored() {
   }
}
