/*
 * Background loop feeding OxygenDataSurfaceView: it blocks on pendingValues until a sample
 * arrives, moves it into the fixed-size recentValues window, then redraws once per sample.
 */
package com.telberio.client.measure.bloodOxygen;

/**
 * Drawer thread for OxygenDataSurfaceView.
 */
class OxygenWaveThread extends Thread
{
    final OxygenDataSurfaceView surfaceView;

    OxygenWaveThread(OxygenDataSurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
    }

    @Override
    public void run()
    {
        while (!surfaceView.stopped)
        {
            try
            {
                Integer point = surfaceView.pendingValues.take();
                // Dropping the oldest sample when the window is full keeps offer from failing and
                // scrolls the wave.
                if(surfaceView.recentValues.size() == surfaceView.sampleCount) {
                    surfaceView.recentValues.poll();
                }
                surfaceView.recentValues.offer(point);

                surfaceView.redraw();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
