/*
 * Background thread that waits for Bluetooth during the intro and reports through the intro
 * handler, sending 1 for ready and 0 for not ready. Each pass of the loop either sleeps or sends
 * one message and returns, so each run ends with a single report.
 */
package unnamed;

import com.elvinex.Attendance.Activity.IntroActivity;

public class IntroSplashThread extends Thread
{
    final IntroActivity activity;

    public IntroSplashThread(IntroActivity activity)
    {
        this.activity = activity;
    }

    // Polls every 100 ms; reports success once Bluetooth is ready and at least 2 s have passed
    @Override
    public void run()
    {
        int elapsedMs = 0;
        boolean bluetoothEnabled = false;

        while (elapsedMs <= 5000)
        {
            bluetoothEnabled = BluetoothScanner.getInstance().ensureEnabled();
            // Waiting continues while 2 s have not passed or Bluetooth is off; for example,
            // Bluetooth ready at 300 ms is still reported only at about 2100 ms.
            if (elapsedMs <= 2000 || !bluetoothEnabled)
            {
                // At the 5000 ms limit waiting stops, and the last Bluetooth reading decides
                // between 1 and 0.
                if (elapsedMs < 5000)
                {
                    try
                    {
                        sleep(100);
                    } catch (InterruptedException ignored)
                    {

                    }
                    // An interrupt only cuts the sleep short; the counter still advances by 100.
                    elapsedMs += 100;
                } else
                {
                    if (bluetoothEnabled)
                    {
                        IntroActivity.getIntroHandler(this.activity).sendEmptyMessage(1);
                    } else
                    {
                        IntroActivity.getIntroHandler(this.activity).sendEmptyMessage(0);
                    }

                    return;
                }
            } else
            {
                IntroActivity.getIntroHandler(this.activity).sendEmptyMessage(1);
                return;
            }
        }

    }
}
