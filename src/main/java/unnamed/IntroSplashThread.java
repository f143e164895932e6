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
        int second_total = 0;
        boolean bluetoothEnabled = false;

        while (second_total <= 5000)
        {
            bluetoothEnabled = BluetoothScanner.getInstance().ensureEnabled();
            if (second_total <= 2000 || !bluetoothEnabled)
            {
                if (second_total < 5000)
                {
                    try
                    {
                        sleep(100);
                    } catch (InterruptedException ignored)
                    {

                    }
                    second_total += 100;
                } else
                {
                    if (bluetoothEnabled)
                    {
                        IntroActivity.getInitializer(this.activity).sendEmptyMessage(1);
                    } else
                    {
                        IntroActivity.getInitializer(this.activity).sendEmptyMessage(0);
                    }

                    return;
                }
            } else
            {
                IntroActivity.getInitializer(this.activity).sendEmptyMessage(1);
                return;
            }
        }

    }
}
