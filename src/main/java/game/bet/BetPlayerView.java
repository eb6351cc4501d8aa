package game.bet;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.ChipMover;
import app.game.view.PlayerView;
import view.PlayingCard;

import codec.StringEncryptor;

import java.util.Vector;

import k.a.f.b_2;
import k.a.h.d_2;
import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.c_2;

import utils.SpriteUtils;

/**
 * Player view for the bet package; it adds only a dealer icon placeholder sprite to PlayerView.
 */
public class BetPlayerView extends PlayerView {
	private Sprite_ dealerIconPlaceholder;
}
