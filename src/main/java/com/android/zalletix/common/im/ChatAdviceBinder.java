package com.android.zalletix.common.im;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class ChatAdviceBinder {
    private static String TAG = ChatAdviceBinder.class.getSimpleName();
    public static void bindAdvices() {
        //将增强类绑定到切点上
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChatUICustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChatOperationCustomHelper.class);
    }
}
