package com.didiglobal.travel.infra;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ActionBar;
        public static final int[] ActionBarLayout;
        public static final int[] ActionMenuItemView;
        public static final int[] ActionMenuView;
        public static final int[] ActionMode;
        public static final int[] ActivityChooserView;
        public static final int[] AlertDialog;
        public static final int[] AnimatedStateListDrawableCompat;
        public static final int[] AnimatedStateListDrawableItem;
        public static final int[] AnimatedStateListDrawableTransition;
        public static final int[] AppCompatImageView;
        public static final int[] AppCompatSeekBar;
        public static final int[] AppCompatTextHelper;
        public static final int[] AppCompatTextView;
        public static final int[] AppCompatTheme;
        public static final int[] ButtonBarLayout;
        public static final int[] ColorStateListItem;
        public static final int[] CompoundButton;
        public static final int[] DrawerArrowToggle;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;
        public static final int[] LinearLayoutCompat;
        public static final int[] LinearLayoutCompat_Layout;
        public static final int[] ListPopupWindow;
        public static final int[] MenuGroup;
        public static final int[] MenuItem;
        public static final int[] MenuView;
        public static final int[] PopupWindow;
        public static final int[] PopupWindowBackgroundState;
        public static final int[] RecycleListView;
        public static final int[] SearchView;
        public static final int[] Spinner;
        public static final int[] StateListDrawable;
        public static final int[] StateListDrawableItem;
        public static final int[] SwitchCompat;
        public static final int[] TextAppearance;
        public static final int[] Toolbar;
        public static final int[] View;
        public static final int[] ViewBackgroundHelper;
        public static final int[] ViewStubCompat;

        private styleable() {
        }

        static {
            ActionBar = new int[]{2130968663, 2130968672, 2130968673, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130969030, 2130969086, 2130969087, 2130969142, 2130969331, 2130969338, 2130969376, 2130969377, 2130969381, 2130969421, 2130969469, 2130969661, 2130969795, 2130969903, 2130969918, 2130969919, 2130970754, 2130970758, 2130970900, 2130970919};
            ActionBarLayout = new int[]{16842931};
            ActionMenuItemView = new int[]{16843071};
            ActionMenuView = new int[0];
            ActionMode = new int[]{2130968663, 2130968672, 2130968887, 2130969331, 2130970758, 2130970919};
            ActivityChooserView = new int[]{2130969174, 2130969428};
            AlertDialog = new int[]{16842994, 2130968761, 2130968762, 2130969621, 2130969622, 2130969790, 2130970627, 2130970629};
            AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
            AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
            AppCompatImageView = new int[]{16843033, 2130970659, 2130970898, 2130970899};
            AppCompatSeekBar = new int[]{16843074, 2130970889, 2130970890, 2130970891};
            AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            AppCompatTextView = new int[]{16842804, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130969111, 2130969114, 2130969115, 2130969118, 2130969122, 2130969123, 2130969124, 2130969125, 2130969146, 2130969216, 2130969263, 2130969273, 2130969514, 2130969613, 2130970800, 2130970856};
            AppCompatTheme = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968627, 2130968628, 2130968629, 2130968630, 2130968655, 2130968721, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968764, 2130968765, 2130968818, 2130968832, 2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130968907, 2130968924, 2130968926, 2130968937, 2130968986, 2130969074, 2130969075, 2130969076, 2130969094, 2130969102, 2130969135, 2130969136, 2130969139, 2130969140, 2130969141, 2130969376, 2130969414, 2130969617, 2130969618, 2130969619, 2130969620, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969868, 2130969869, 2130969870, 2130969902, 2130969904, 2130970366, 2130970369, 2130970370, 2130970371, 2130970557, 2130970560, 2130970562, 2130970563, 2130970645, 2130970646, 2130970765, 2130970823, 2130970825, 2130970826, 2130970827, 2130970829, 2130970830, 2130970831, 2130970832, 2130970844, 2130970845, 2130970923, 2130970924, 2130970926, 2130970927, 2130971006, 2130971045, 2130971046, 2130971047, 2130971048, 2130971049, 2130971050, 2130971051, 2130971052, 2130971053, 2130971054};
            ButtonBarLayout = new int[]{2130968635};
            ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968637, 2130969496};
            CompoundButton = new int[]{16843015, 2130968759, 2130968766, 2130968767};
            DrawerArrowToggle = new int[]{2130968648, 2130968649, 2130968682, 2130968899, 2130969121, 2130969284, 2130970644, 2130970877};
            FontFamily = new int[]{2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969262, 2130969271, 2130969273, 2130969274, 2130970976};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
            LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969087, 2130969099, 2130969739, 2130970622};
            LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
            ListPopupWindow = new int[]{16843436, 16843437};
            MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968638, 2130968968, 2130969387, 2130969388, 2130969843, 2130970616, 2130970929};
            MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969910, 2130970742};
            PopupWindow = new int[]{16843126, 16843465, 2130969856};
            PopupWindowBackgroundState = new int[]{2130970727};
            RecycleListView = new int[]{2130969859, 2130969865};
            SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968880, 2130968955, 2130969040, 2130969323, 2130969389, 2130969519, 2130970351, 2130970352, 2130970552, 2130970554, 2130970748, 2130970762, 2130971013};
            Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969903};
            StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            StateListDrawableItem = new int[]{16843161};
            SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130970626, 2130970651, 2130970763, 2130970764, 2130970766, 2130970883, 2130970884, 2130970885, 2130970956, 2130970963, 2130970964};
            TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969263, 2130969273, 2130970800, 2130970856};
            Toolbar = new int[]{16842927, 16843072, 2130968760, 2130968888, 2130968889, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130969661, 2130969662, 2130969727, 2130969740, 2130969792, 2130969793, 2130969903, 2130970754, 2130970756, 2130970757, 2130970900, 2130970909, 2130970910, 2130970911, 2130970912, 2130970913, 2130970914, 2130970917, 2130970918};
            View = new int[]{16842752, 16842970, 2130969861, 2130969864, 2130970874};
            ViewBackgroundHelper = new int[]{16842964, 2130968674, 2130968675};
            ViewStubCompat = new int[]{16842960, 16842994, 16842995};
        }
    }
}
