/*
 * A dialog button listener that does nothing, leaving only the dialog's own dismissal.
 */
package com.dradanix.sf;

import android.content.DialogInterface;

final class NoOpClickListener
      implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
