package com.sytenia.shooter.retro.shooting.game;

import android.os.CountDownTimer;

/**
 * Timer used to update the "remaining time" for the skip button
 * before the user can start the game.
 */
class SkipCountdownTimer extends CountDownTimer {
	/**
	 * Forwards every tick to owner. onFinish does nothing, so enabling the skip button depends on
	 * ticks alone.
	 */
	final RetroCosmos owner;
	
	public SkipCountdownTimer(RetroCosmos owner,
				long millisInFuture,
				long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}
	
	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.updateSkipButtonTimer(millisUntilFinished);
	}

}
