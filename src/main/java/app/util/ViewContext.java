package app.util;

import android.content.res.Resources;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.provider.ContextProvider;

/**
 * [ViewContextHelper] adds default methods to support work for view, like Toast messages
 * and color resources for view attributes.
 */
public interface ViewContext extends ContextProvider {
    final class ViewContextHelper {
        public static int getColor(ViewContext $this, int colorRes) {
            return ContextCompat.getColor($this.basicContext(), colorRes);
        }

        /**
         * Shows a text message to the user via Toast.
         * [message] text message to show as Toast
         */
        public static void showToastMessage(ViewContext $this, String message) {
            // Uses basicContext(), so the toast follows that context's lifetime and theme.
            Toast.makeText($this.basicContext(), message, Toast.LENGTH_SHORT).show();
        }

        public static int getDimensionPixelSize(ViewContext $this, int dimenId) {
            return $this.basicContext().getResources().getDimensionPixelSize(dimenId);
        }

        public static int dpToPx(ViewContext $this, int dp) {
            Resources resources = $this.basicContext().getResources();
            // Truncates toward zero, for example 3 dp at density 1.5 gives 4 px.
            return (int)((float) dp * resources.getDisplayMetrics().density);
        }

        public static void showToastResource(ViewContext $this, int stringRes) {
            Toast.makeText($this.basicContext(), stringRes, Toast.LENGTH_SHORT).show();
        }
    }
}
