/*
 * A row in a ranking list that shows a position number, a name, a score and a best score in white
 * over a background sprite. Labels are centred vertically on the background and placed at fixed
 * scaled offsets from the left or at fractions of the background width. Each selection hook runs
 * the ListItem4 behaviour first, then sets the tint: green while selected, white after onEndSelect
 * or resetState.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.ListItem4;

public class RankRow extends ListItem4 {
   int rank;
   String name;
   long score;
   long bestScore;
   CCSprite background;
   /**
    * The first label shows position, not the stored rank; score and bestScore are shown as plain
    * decimal text.
    */
   public RankRow(int position, int rank, String name, long score, long bestScore) {
      this.rank = rank;
      this.name = name;
      this.score = score;
      this.bestScore = bestScore;
      background = CCSprite.sprite(StringEncryptor.getInstance().decode("BRkFOgAGNgYaCQQxEU8NGQcdTBEHSQ=="));
      // The rect starts at half the image width and spans half of it, so only the right half
      // shows; a 400-wide image shows x 200 to 400. From here on, getContentSize returns this
      // half-width rect, so later positions and the row size use it.
      background.setTextureRect(CGRect.make(background.getContentSize().width / 2.0F, 0.0F, background.getContentSize().width / 2.0F, background.getContentSize().height));
      // Same X correction as other UI sprites, keeping the width in proportion to height when
      // uiScaleY and uiScaleX differ.
      background.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      background.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      background.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(background);
      CCLabel positionLabel = CCLabel.makeLabel((new StringBuilder(String.valueOf(position))).toString(), 40.0F, 20.0F, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ0WZkDNVD8BHdpSOAo="), 10.0F);
      positionLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
      positionLabel.setPosition(CGPoint.ccp(25.0F * GameController.screenScale, background.getContentSize().height * GameController.screenScale / 2.0F));
      positionLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(positionLabel);
      CCLabel nameLabel = CCLabel.makeLabel(name, 40.0F, 20.0F, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ0WZkDNVD8BHdpSOAo="), 10.0F);
      nameLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
      // The name starts 40 scaled units to the right of the position label, which sits 25 scaled
      // units from the left.
      nameLabel.setPosition(CGPoint.ccp(positionLabel.getPosition().x + 40.0F * GameController.screenScale, background.getContentSize().height * GameController.screenScale / 2.0F));
      nameLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(nameLabel);
      CCLabel scoreLabel = CCLabel.makeLabel(score + "", StringEncryptor.getInstance().decode("NQ0WZkDNVD8BHdpSOAo="), 10.0F);
      scoreLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
      // The score sits at 2/5 of the background width minus 3 and the best score at 2/3 minus 5;
      // with a width of 200 and screenScale 1, that gives x = 77 and about 128.3.
      scoreLabel.setPosition(CGPoint.ccp(2.0F * background.getContentSize().width / 5.0F * GameController.screenScale - 3.0F, background.getContentSize().height / 2.0F * GameController.screenScale));
      scoreLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(scoreLabel);
      CCLabel bestScoreLabel = CCLabel.makeLabel(bestScore + "", StringEncryptor.getInstance().decode("NQ0WZkDNVD8BHdpSOAo="), 10.0F);
      bestScoreLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
      bestScoreLabel.setPosition(CGPoint.ccp(2.0F * background.getContentSize().width / 3.0F * GameController.screenScale - 5.0F, background.getContentSize().height / 2.0F * GameController.screenScale));
      bestScoreLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(bestScoreLabel);
      // The row takes the background's unscaled size, which is the half-width texture rect.
      this.setContentSize(background.getContentSize());
   }

   public void cancelMove() {
      super.cancelMove();
   }

   public void onBeginSelect() {
      super.onBeginSelect();
      // A sprite colour multiplies the texture, so (190, 255, 190) tints it green; the other hooks
      // restore it to white.
      background.setColor(ccColor3B.ccc3(190, 255, 190));
   }

   public void onEndSelect() {
      super.onEndSelect();
      background.setColor(ccColor3B.ccc3(255, 255, 255));
   }

   public void resetState() {
      super.resetState();
      background.setColor(ccColor3B.ccc3(255, 255, 255));
   }
}
