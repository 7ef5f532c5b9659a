/*
 * Holds nested callback contracts for dialogs; WithNeutral declares one handler per dialog button:
 * positive, negative and neutral.
 */
package com.synozo.teleads.helper.crop;

import android.content.DialogInterface;

public class AlertInterface {
	
	public interface WithNeutral {
		public void PositiveMethod( DialogInterface dialog, int id );
		public void NegativeMethod( DialogInterface dialog, int id );
		public void NeutralMethod( DialogInterface dialog, int id );
	}

}
