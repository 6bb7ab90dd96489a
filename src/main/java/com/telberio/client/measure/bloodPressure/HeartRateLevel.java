/*
 * Sorts a heart rate into four levels, each giving a color resource, a report text resource and a
 * rating from -1 to 2; getLevelByValue picks the level for a raw value.
 */
package com.telberio.client.measure.bloodPressure;

import com.telberio.client.R;

public enum HeartRateLevel
{
    abnormal
    {
        @Override
        public int getColorResourcesId()
        {
            return R.color.heart_rate_abnormal;
        }

        @Override
        public int getDescriptionResourcesId()
        {
            return R.string.user_report_heart_rate_abnormal;
        }

        @Override
        public int getRating()
        {
            // Rating 2 is the top of the scale, and abnormal is returned both for rates above 160
            // and for rates below 40.
            return 2;
        }
    },
    over_speed
    {
        @Override
        public int getColorResourcesId()
        {
            return R.color.heart_rate_over_speed;
        }

        @Override
        public int getDescriptionResourcesId()
        {
            return R.string.user_report_heart_rate_over_speed;
        }

        @Override
        public int getRating()
        {
            return 1;
        }
    },
    normal
    {
        @Override
        public int getColorResourcesId()
        {
            return R.color.heart_rate_normal;
        }

        @Override
        public int getDescriptionResourcesId()
        {
            return R.string.user_report_heart_rate_normal;
        }

        @Override
        public int getRating()
        {
            return 0;
        }
    },
    brady_cardie
    {
        @Override
        public int getColorResourcesId()
        {
            return R.color.heart_rate_brady_cardie;
        }

        @Override
        public int getDescriptionResourcesId()
        {
            return R.string.user_report_heart_rate_brady_cardie;
        }

        @Override
        public int getRating()
        {
            return -1;
        }
    };

    public abstract int getColorResourcesId();

    public abstract int getDescriptionResourcesId();

    /**
     * -1缓慢，0正常，1过快，2异常
     */
    public abstract int getRating();

    /**
     * 40-59 缓慢
     * 60-100 正常
     * 101-160 过快
     * 其他 异常
     */
    public static HeartRateLevel getLevelByValue(int heartRate)
    {
        // Inclusive ranges are tested in order: 59 gives brady_cardie, 60 and 100 give normal, and
        // 160 gives over_speed, while 161, 39, zero or a negative value all fall through to
        // abnormal.
        return heartRate >= 40 && heartRate <= 59 ? brady_cardie : heartRate >= 60 && heartRate <= 100 ? normal : heartRate >= 101 && heartRate <= 160 ?  over_speed : abnormal;
    }
}
