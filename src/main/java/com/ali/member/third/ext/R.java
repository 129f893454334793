package com.ali.member.third.ext;

public final class R
{

    private R()
    {
    }

    public static final class style
    {

        public static final int AppBaseTheme = 0x7f0e0005;
        public static final int AppTheme = 0x7f0e0006;

        private style()
        {
        }

    }

    public static final class string
    {

        public static final int app_name = 0x7f0d0068;

        private string()
        {
        }

    }

}
