/*
 * Shows the recharge service agreement as a static screen: the base activity is given the layout
 * id from getContentView, initView fills the bound title and body TextViews, and no listeners are
 * attached. The agreement body is one hard-coded string whose clauses are separated by newline
 * characters, and it is set with a single setText call. initView dereferences the @Bind fields
 * directly, so it depends on binding having already run.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;

public class RechargeProtocolActivity extends BaseActivity {

    /**
     * Assigned by the generated ViewBinder and nulled again on unbind, so it is only usable
     * between those two calls.
     */
    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_text)
    TextView tv_text;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_protocol;
    }

    @Override
    protected void initView() {
        // The title comes from a string resource, while the body below is inline text, so changing
        // one does not affect the other.
        title_tv.setText(getResources().getString(R.string.recharge_protocol));
        // Clauses are joined with \n, and the lines holding only a space act as blank separators
        // between sections when the TextView renders them.
        String str = "欢迎使用”示例应用”提供的充值支付服务（以下简称“本服务”），为了保障用户的权益，在使用本服务前，用户应当阅读并遵守本协议。一经使用本服务，即视为用户已理解并接受本协议和附属协议。\n" +
                "如有任何问题, 用户可第一时间拨打\"示例应用”客服电话: 400-000-0000，或者通过关注微信公众号:“示例应用官方号”(demo_app), 您的任何留言,我们会第一时间给您回复。\n" +
                "1、服务内容\n" +
                "“示例应用”充值系统提供支付宝充值方式，用户可通过本服务充值一定金额至账户中，进行本共享出行服务的消费。\n" +
                "2、账号与密码安全\n" +
                "2.1 为使用户的账户得到安全保障，用户需要保证手机的安全。\n" +
                "2.2 用户应前往账号管理→支付密码设置密码并妥善保管。当用户使用完毕时，应安全退出。用户未设置支付密码或因保管不善导致的密码失窃，有可能导致用户遭受损失，其责任由用户自行承担。\n" +
                "3、操作方法\n" +
                "3.1 用户可以在此充值系统上选择充值方式及充值金额，可选择10元；20元；50元；100元；的额度进行充值。并按相应页面提示的程序完成充值。\n" +
                "3.2 用户可在个人中心→交易流水查看交易记录、充值记录以及余额。\n" +
                "4、风险提示\n" +
                "充值时，用户请务必仔细确认自己充值的数额。若因用户自身选择金额有误、操作不当或不了解充值用途而造成用户损失的情形时，”示例应用”将不会作出任何退款和补偿。\n" +
                " \n" +
                "5、充值成功\n" +
                "充值成功后，“我的钱包”内的金额可供自由消费，但”示例应用”不会提供返还或兑现的服务。\n" +
                " \n" +
                "6、充值失实的处理方法\n" +
                "若因”示例应用”充值方式原因造成用户充值失实并经查证属实的，”示例应用”将根据用户充值情况进行如下处理：\n" +
                "6.1 因充值方式原因，造成系统充值额小于用户实际充值额的，”示例应用”予以补其差额；\n" +
                "6.2 因充值方式原因，造成系统充值额大于用户实际充值额的，”示例应用”有权追回差额；\n" +
                " \n" +
                "7、服务变更、中断或终止\n" +
                "7.1”示例应用”可以随时变更服务或更新本协议的条款，但会在相关的页面上及时提示修改内容。修改后的服务协议一旦在页面上公布即代替原来的服务协议。用户可随时前往”示例应用”充值页面查阅最新充值协议。\n" +
                "7.2 如遇到系统维护、升级等影响本服务操作的情形时，”示例应用”暂停本服务并事先进行告知。\n" +
                "\n" +
                "8、不可抗力及其他免责事由\n" +
                "8.1 在使用本服务的过程中，可能会遇到不可抗力等风险因素，使本服务发生中断。 不可抗力是指不能预见、不能克服、不能避免且对一方或双方造成重大影响的客观事件，包括但不限于洪水、地震、瘟疫和风暴等自然灾害以及战争、动乱、政府行为等社会事件。 出现上述情况时，”示例应用”将努力在第一时间与相关单位配合及时进行修复，但由此给您造成的损失”示例应用”在法律允许的范围内免责。\n" +
                "8.2 在法律允许的范围内，”示例应用”对以下情形导致的服务中断或受阻不承担责任：\n" +
                "（1）受到计算机病毒、木马或其他恶意程序、黑客攻击的破坏；\n" +
                "（2）用户或”示例应用”的电脑软件、系统、硬件和通信线路出现故障；\n" +
                "（3）用户操作不当；\n" +
                "（4）用户通过非农畜牧场授权的方式使用本服务；\n" +
                "（5）银行系统或支付平台出现故障；\n" +
                "（6）其他”示例应用”无法控制或合理预见的情形。\n" +
                "8.3 用户同意保障和维护”示例应用”及其他用户的利益，如因用户违反有关法律、法规或本协议项下的任何条款而给农畜牧场或任何其他第三人造成损失，用户同意承担由此造成的损害赔偿责任。";
        tv_text.setText(str);
    }

    /**
     * Nothing on this screen is interactive, so no listeners are registered.
     */
    @Override
    protected void initListeners() {

    }
}
