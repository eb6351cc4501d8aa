package reward;

import android.content.Intent;
import android.net.Uri;

import app.game.group.AppDelegate;
import app.game.group.GameController;
import codec.StringEncryptor;

import com.facebook.widget.LikeView;

import utils.FacebookHelper;
import utils.GPlusActivity;

/*
 * This class handle:
 * like facebook fanpage
 * google plus
 * share via chooser
 * signAccount >>Facebook
 * */
public class SocialHelper {
	static LikeView likePage;
	/**
	 * Opens the system chooser with a text share intent carrying the subject and the body.
	 */
	public static void Share(String txt_title, String txt_body, String txt_share) {
		// Create intent
		// Go to preferred social networking activity
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(StringEncryptor.getInstance().decode("EwQVEU0RBQ4HAg=="));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(Intent.EXTRA_SUBJECT, txt_title);
		intent.putExtra(Intent.EXTRA_TEXT, txt_body);
		AppDelegate.getInstance().startActivity(Intent.createChooser(intent, txt_share));
	}
	public static void googleplus(String mission) {
		// The text is passed through a static field for GPlusActivity to read after it starts.
		GameController.googlePlusMission = mission;
		Intent intent = new Intent(AppDelegate.getInstance(), GPlusActivity.class);
		AppDelegate.getInstance().startActivity(intent);
	}

	public static void likeFanpage(String fanpagelink) {
		GameController.fanPageLink = fanpagelink;
		GameController.likeFanPagePending = true;
		// A like view is created and toggled without being shown. The page id is also kept in
		// fanPageLink.
		likePage = new LikeView(AppDelegate.getInstance());
		likePage.setObjectId(fanpagelink);
		likePage.setLikeViewStyle(LikeView.Style.STANDARD);
		likePage.setForegroundColor(256);
		likePage.toggleLike();

	}
	public static void openIntent(int a,String link){
		Intent intent ;
		// 0 opens the link for viewing. Any other value sends it.
		if(a==0){
			intent = new Intent(Intent.ACTION_VIEW,
		    
		            Uri.parse(link));
		}else{
			intent = new Intent(Intent.ACTION_SEND, Uri.parse(link));

		}
		
		AppDelegate.getInstance().startActivity(intent);
		
	}
	
	public static void signAccoutWithFacebook(){
		FacebookHelper.getInstance().signAccoutWithFacebook();
	}

}
