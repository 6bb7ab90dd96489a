package com.telberio.client;

/**
 * 此类指向各种资源文件
 * 
 */
public final class R {
    public static final class string {
        /** The text of FeedbackActivity's success view. **/
        public static final int feedback_success = 2131166912;
        /** Toast Add a button was clicked **/
        public static final int Add_a_button_was_clicked = 2131165315;
    	/** 添加好友**/
    	public static final int Add_a_friend = 2131165316;
    	/** 添加群组成员失败 **/
    	public static final int Add_group_members_fail = 2131165317;
    	/** Agree with failure **/
    	public static final int Agree_with_failure = 2131165318;
    	/** Agreed to your group chat  application **/
    	public static final int Agreed_to_your_group_chat_application = 2131165319;
    	/** Apply to the group of **/
    	public static final int Apply_to_the_group_of = 2131165320;
    	/**  agree with **/
    	public static final int Are_agree_with = 2131165321;
    	/** are connected to each other  **/
    	public static final int Are_connected_to_each_other = 2131165322;
    	/** Are logged out  **/
    	public static final int Are_logged_out = 2131165323;
    	/** are moving to blacklist **/
    	public static final int Are_moving_to_blacklist = 2131165324;
    	/**  are removed from the blacklist **/
    	public static final int Are_removed = 2131165325;
    	/** 不能和自己聊天 **/
    	public static final int Cant_chat_with_yourself = 2131165326;
    	/**  Change the group name **/
    	public static final int Change_the_group_name = 2131165327;
    	/**  Confirm the password you entered a blank **/
    	public static final int Confirm_password_cannot_be_empty = 2131165328;
    	/**  connection failure **/
    	public static final int Connection_failure = 2131165329;
    	/** 删除失败 **/
    	public static final int Delete_failed = 2131165330;
    	/** delete the contact**/
    	public static final int Delete_the_contact = 2131165331;
    	/** Did not download **/
    	public static final int Did_not_download = 2131165332;
    	/**  dissolve group chat to failures **/
    	public static final int Dissolve_group_chat_tofail = 2131165333;
    	/** 下载图片 **/
    	public static final int Download_the_pictures = 2131165334;
    	public static final int Download_the_pictures_new = 2131165335;
    	/** 退出群聊失败**/
    	public static final int Exit_the_group_chat_failure = 2131165336;
    	/** 创建群失败  **/
        public static final int Failed_to_create_groups = 2131165337;
        /** 下载文件失败**/
        public static final int Failed_to_download_file = 2131165338;
        /** 获取群组详情失败**/
        public static final int Failed_to_get_group_chat_information = 2131165339;
        /** 加入群聊失败**/
        public static final int Failed_to_join_the_group_chat = 2131165340;
        /** 文件不存在**/
        public static final int File_does_not_exist = 2131165341;
        /** 群组名称不能为空 **/
        public static final int Group_name_cannot_be_empty = 2131165342;
        /** Has agreed to **/
        public static final int Has_agreed_to = 2131165343;
        /** Has agreed to your friend request **/
        public static final int Has_agreed_to_your_friend_request = 2131165344;
        /**  Has been cancelled  **/
        public static final int Has_been_cancelled = 2131165345;
        /** Has refused to  **/
        public static final int Has_refused_to = 2131165346;
        /** 已经在下载图片    **/
        public static final int Have_downloaded = 2131165347;
        /** In the call  **/
        public static final int In_the_call = 2131165348;
        /** in the blacklist  **/
        public static final int Into_the_blacklist = 2131165349;
        /**  Invite you to join a group chat **/
        public static final int Invite_you_to_join_a_group_chat = 2131165350;
        /**  Is download voice, click later**/
        public static final int Is_download_voice_click_later = 2131165351;
        /**  Is landing **/
        public static final int Is_landing = 2131165352;
        /**  Is moved into blacklist   **/
        public static final int Is_moved_into_blacklist = 2131165353;
        /**  Is not yet connected to the server **/
        public static final int Is_not_yet_connected_to_the_server = 2131165354;
        /** Is sending a request   **/
        public static final int Is_sending_a_request = 2131165355;
        /** Is the registered **/
        public static final int Is_the_registered = 2131165356;
        /**  Is to create a group chat **/
        public static final int Is_to_create_a_group_chat = 2131165357;
        /**  Is unblock **/
        public static final int Is_unblock = 2131165358;
        /**  Join the group chat**/
        public static final int Join_the_group_chat = 2131165359;
        /** Log Upload failed  **/
        public static final int Log_Upload_failed = 2131165360;
        /** Log uploaded successfully **/
        public static final int Log_uploaded_successfully = 2131165361;
        /**  Login failed **/
        public static final int Login_failed = 2131165362;
        /**   Logoff notification **/
        public static final int Logoff_notification = 2131165363;
        /**  重新定位中 **/
        public static final int Making_sure_your_location = 2131165364;
        /**  Modify the group name successful **/
        public static final int Modify_the_group_name_successful = 2131165365;
        /**  Move into blacklist failure **/
        public static final int Move_into_blacklist_failure = 2131165366;
        /**  Move into blacklist success  **/
        public static final int Move_into_blacklist_success  = 2131165367;
        /**  Move into the blacklist  **/
        public static final int Move_into_the_blacklist_new = 2131165368;
        /**  网络异常 **/
        public static final int Network_error = 2131165369;
        /** Open the equipment failure    **/
        public static final int Open_the_equipment_failure  = 2131165370;
        /**  密码不能为空**/
        public static final int Password_cannot_be_empty = 2131165371;
        /** 录音权限受限制，Recording without permission **/
        public static final int Recording_without_permission  = 2131165372;
        /**  Refused   **/
        public static final int Refused    = 2131165373;
        /**  注册成功 **/
        public static final int Registered_successfully   = 2131165374;
        /**  Registration Failed **/
        public static final int Registration_failed  = 2131165375;
        /** Remove the notification **/
        public static final int Remove_the_notification = 2131165376;
        /**  Removed from the failure   **/
        public static final int Removed_from_the_failure = 2131165377;
        /**  Request add buddy failure   **/
        public static final int Request_add_buddy_failure = 2131165378;
        /**  Request to add you as a friend  **/
        public static final int Request_to_add_you_as_a_friend = 2131165379;
        /** Request to join**/
        public static final int Request_to_join = 2131165380;
        /**  Send the following pictures  **/
        public static final int Send_the_following_pictures = 2131165381;
        /** Send voice need sdcard support  **/
        public static final int Send_voice_need_sdcard_support = 2131165382;
        /** 从服务器获取自己加入的群组**/
        public static final int Sync_Groups_From_Server = 2131165383;
        /** The delete button is clicked **/
        public static final int The_delete_button_is_clicked = 2131165384;
        /**  The file is not greater than % 1d m   **/
        public static final int The_file_is_not_greater_than_10_m = 2131165385;
        /**  The other is hang up   **/
        public static final int The_other_is_hang_up = 2131165386;
        /**  The other is not online   **/
        public static final int The_other_is_not_online = 2131165387;
        /**   The other is on the phone   **/
        public static final int The_other_is_on_the_phone = 2131165388;
        /**   The other is on the phone, please try again later  **/
        public static final int The_other_is_on_the_phone_please = 2131165389;
        /**  The other party did not answer **/
        public static final int The_other_party_did_not_answer = 2131165390;
        /** The other party did not answer   **/
        public static final int The_other_party_did_not_answer_new = 2131165391;
        /**  The other party has refused to **/
        public static final int The_other_party_has_refused_to = 2131165392;
        /** The other party is not online  **/
        public static final int The_other_party_is_not_online = 2131165393;
        /**  The other party refused to accept **/
        public static final int The_other_party_refused_to_accept = 2131165394;
        /** The recording time is too short **/
        public static final int The_recording_time_is_too_short = 2131165395;
        /**  The video to start   **/
        public static final int The_video_to_start = 2131165396;
        /**  This user is already your friend     **/
        public static final int This_user_is_already_your_friend = 2131165397;
        /** 请输入两遍密码Two input password   **/
        public static final int Two_input_password   = 2131165398;
        /** 该用户名已存在User already exists  **/
        public static final int User_already_exists  = 2131165399;
        /**  User name cannot be empty     **/
        public static final int User_name_cannot_be_empty = 2131165400;
        /**  Version number is wrong  **/
        public static final int Version_number_is_wrong  = 2131165401;
        /**  视频文件 **/
        public static final int Video_footage = 2131165402;
        /**   Whether to empty all chats  **/
        public static final int Whether_to_empty_all_chats = 2131165403;
        /**  Whether or not to send    **/
        public static final int Whether_to_send   = 2131165404;
        public static final int you_are_group  = 2131165505;
    	public static final int Current_version  = 2131165205;
    	/** 清空聊天记录  **/
    	public static final int Empty_the_chat_record  = 2131165206;
        public static final int app_name = 2131165516;
        /** push_nick   **/
        public static final int push_nick = 2131165470;
        /**  退出群聊    **/
        public static final int Exit_the_group_chat = 2131165207;
        /** 群聊      **/
        public static final int Group_chat = 2131165208;
        /**  群聊信息     **/
        public static final int Group_chat_information = 2131165209;
        /**  群聊简介     **/
        public static final int Group_chat_profile = 2131165210;
        /**  群主     **/
        public static final int Group_of_Lord = 2131165211;
        /** 免提**/
        public static final int Hands_free  = 2131165212;
        /**  简介   **/
        public static final int Introduction = 2131165213;
        /**  未设置   **/
        public static final int Not_Set = 2131165214;
        /**  开放群聊   **/
        public static final int Open_group_chat = 2131165215;
        /**  开放群成员邀请  **/
        public static final int Open_group_members_invited = 2131165216;
        /**   请输入用户名  **/
        public static final int Please_enter_a_username = 2131165217;
        /**   选择联系人  **/
        public static final int Select_the_contact = 2131165218;
        /**   屏蔽消息  **/
        public static final int Shielding_of_the_message = 2131165219;
        /**   新建群聊  **/
        public static final int The_new_group_chat = 2131165220;
        /** To join the chat **/
        public static final int To_join_the_chat  = 2131165221;
        /**  上传日志    **/
        public static final int Upload_the_log = 2131165222;
    	/**  Whether the public   **/
        public static final int Whether_the_public = 2131165223;
        /**   添加好友  **/
        public static final int add_friend = 2131165224;
        /** address book**/
        public static final int address_book = 2131165225;
        /**   同意   **/
        public static final int agree = 2131165226;
        /**   接听   **/
        public static final int answer = 2131165227;
        /**   文件   **/
        public static final int attach_file = 2131165228;
        /**   位置   **/
        public static final int attach_location = 2131165229;
        /**   图片    **/
        public static final int attach_picture = 2131165230;
        /**   表情  attachment**/
        public static final int attach_smile = 2131165231;
        /**   照相  view**/
        public static final int attach_take_pic = 2131165232;
        /**   语音电话   **/
        public static final int attach_voice_call = 2131165233;
        /**   返回   **/
        public static final int back = 2131165234;
        /**   黑名单条目   **/
        public static final int black_item = 2131165235;
        /**   黑名单   **/
        public static final int blacklist = 2131165236;
        /**   通讯录中的黑名单   **/
        public static final int book_black = 2131165237;
        /**   添加  **/
        public static final int button_add = 2131165238;
        /**   取消   **/
        public static final int button_cancel = 2131165239;
        /**   注销   **/
        public static final int button_logout = 2131165240;
        /**   按住说话  **/
        public static final int button_pushtotalk = 2131165241;
        /**   保存   **/
        public static final int button_save = 2131165242;
        /**   搜索   **/
        public static final int button_search = 2131165243;
        /**   发送   **/
        public static final int button_send = 2131165244;
        /**   上传日志   **/
        public static final int button_uploadlog = 2131165245;
        /**   取消  'cancel'**/
        public static final int cancel = 2131165246;
        /**   未找到图片  'cant_find_pictures'**/
        public static final int cant_find_pictures = 2131165414;
        /**   聊天   **/
        public static final int chatset = 2131165247;
        /**   清除会话聊天记录  'clear_records'**/
        public static final int clear_records = 2131165249;
        /**   清除所有聊天记录  **/
        public static final int clear_all_records = 2131165248;
        /**  'choose_image_file_error'   选择图片文件出错**/
        public static final int choose_image_file_error = 2131165563;
        /**   确认转发到   **/
        public static final int confirm_forward_to = 2131165250;
        /**   是否重发此消息   **/
        public static final int confirm_resend = 2131165251;
        /**   确认密码   **/
        public static final int confirmpassword = 2131165252;
        /**   连接冲突   **/
        public static final int connect_conflict = 2131165253;
        /**   连接失败   **/
        public static final int connect_failuer_toast = 2131165254;
        /**   复制   **/
        public static final int copy = 2131165255;
        /**   复制  textview**/
        public static final int copy_message = 2131165256;
        /**   删除   **/
        public static final int delete = 2131165257;
        /**   删除消息   **/
        public static final int delete_message = 2131165258;
        /**   删除视频  menu**/
        public static final int delete_video = 2131165259;
        /**   删除语音  menu**/
        public static final int delete_voice = 2131165260;
        /**   初步诊断   **/
        public static final int diagnose = 2131165261;
        /**   解散群组   **/
        public static final int dismiss_group = 2131165262;
        /**  确认解散群组吗？   **/
        public static final int dissolution_group_hint = 2131165263;
        /**   当前下载中不能删除  **/
        public static final int downwaiting = 2131165264;
        /**   您已被管理员移除    **/
        public static final int ease_user_remove = 2131165265;
        /**   退出群   **/
        public static final int exit_group = 2131165266;
        /**   退出群组   **/
        public static final int exit_group_hint = 2131165267;
        /**   文件   **/
        public static final int file = 2131165268;
        /**   转发   **/
        public static final int forward = 2131165269;
        /**   群聊   **/
        public static final int group_chat = 2131165270;
        /**   群名称   **/
        public static final int group_name = 2131165271;
        /**   挂断   **/
        public static final int hang_up = 2131165272;
        /**   正在下载，请稍后。。。   **/
        public static final int is_down_please_wait = 2131165273;
        /**   松开手指可以发送位置   **/
        public static final int location_message = 2131165274;
        public static final int location_prefix = 2131165275;
        /**   收到一个位置   **/
        public static final int location_recv = 2131165276;
        /**   登录   **/
        public static final int login = 2131165277;
        /**   注销
     * 设置
     * 更多     **/
        public static final int logout = 2131165278;
        /**   您的帐号已在其它终端登录，如非本人操作请注意帐户安全。   **/
        public static final int logout_hint = 2131165279;
        /**   上移取消   **/
        public static final int move_up_to_cancel = 2131165280;
        /**   静音   **/
        public static final int mute = 2131165281;
        /**   网络不可用   **/
        public static final int network_isnot_available = 2131165282;
        /**   不可用   **/
        public static final int network_unavailable = 2131165283;
        /**   新聊天   **/
        public static final int newchat = 2131165284;
        /**   新通知   **/
        public static final int newnotify = 2131165285;
        /**   未下载   **/
        public static final int not_download = 2131165286;
        /**   通知   **/
        public static final int notify = 2131165287;
        /**   密码  **/
        public static final int password = 2131165289;
        /**   图片   **/
        public static final int picture = 2131165290;
        /**   提示 'prompt'**/
        public static final int prompt = 2131165291;
        /**   录音失败   **/
        public static final int recoding_fail = 2131165292;
        /**   正在录像    **/
        public static final int recording_video = 2131165293;
        /**  接收透传消息     **/
        public static final int receive_the_passthrough = 2131165471;
        /**   向上滑动取消   **/
        public static final int release_to_cancel = 2131165295;
        /**   重发   **/
        public static final int resend = 2131165296;
        /**   保存   **/
        public static final int save = 2131165297;
        /**   搜索   **/
        public static final int search = 2131165298;
        /**   搜索  **/
        public static final int search_header = 2131165299;
        /**   选择联系人  **/
        public static final int select_contacts = 2131165300;
        /**   发送失败   **/
        public static final int send_fail = 2131165301;
        /**   消息  **/
        public static final int session = 2131165302;
        /**   设置   **/
        public static final int set = 2131165303;
        /**   设置   **/
        public static final int setting = 2131165304;
        /**   摇一摇   **/
        public static final int shake = 2131165305;
        /**   设置昵称    **/
        public static final int setting_nickname = 2131165485;
        /**   保存新昵称    **/
        public static final int save_new_nickname = 2131165477;
        /**   操作失败,请检查网络是否连接    **/
        public static final int get_failed_please_check = 2131165440;
        /**   E** 此群已经删除   **/
        public static final int group_not_existed = 2131165444;
        /**   E** 此群已经屏蔽，需要解除屏蔽后才能发消息   **/
        public static final int group_is_blocked = 2131165443;
        /**   E* 无效的用户id  **/
        public static final int illegal_user_name = 2131165450;
        /**   请输入新昵称   **/
        public static final int input_new_nick_hint = 2131165451;
        /**   修改群名称  **/
        public static final int is_modify_the_group_name = 2131165452;
        /**   确定退出群组？  **/
        public static final int is_quit_the_group_chat = 2131165453;
        /**   此列表用于搜索  **/
        public static final int list_is_for = 2131165454;
        /**   注册失败(网络异常),请查看Demo服务器是否运行,或设置中指定的Demo服务器地址是否正确  **/
        public static final int login_failure_failed = 2131165455;
        /**   网络不稳定    **/
        public static final int network_unstable = 2131165458;
        /**   昵称    **/
        public static final int nickname = 2131165459;
        /**   请输入昵称    **/
        public static final int nickname_description = 2131165460;
        /**   没有更多的消息   **/
        public static final int no_more_messages = 2131165462;
        /**  不能添加自己为好友    **/
        public static final int not_add_myself = 2131165463;
        /**  不能删除自己   **/
        public static final int not_delete_myself = 2131165465;
        /**   确定   **/
        public static final int ok = 2131165466;
        /**   联系人   **/
        public static final int people = 2131165467;
        /**   请检查   **/
        public static final int please_check = 2131165468;
        /**   请设置当前的昵称    **/
        public static final int please_set_the_current = 2131165469;
        /**   刷新群列表    **/
        public static final int now_refresh_list = 2131165288;
        /**   sure_to_empty_this    **/
        public static final int sure_to_empty_this = 2131165486;
        /**   验证错误，注册失败,是否重新验证?    **/
        public static final int registration_failed_without_permission = 2131165473;
        /**   在线聊天机器人    **/
        public static final int robot_chat = 2131165476;
        /**   没有SD卡    **/
        public static final int sd_card_does_not_exist = 2131165478;
        /**   搜索    **/
        public static final int search_new = 2131165479;
        /**   搜索公开群    **/
        public static final int search_pubic_group = 2131165480;
        /**   服务器繁忙，搜索群组失败    **/
        public static final int group_search_failed = 2131165446;
        /**   消息已屏蔽    **/
        public static final int group_of_shielding = 2131165445;
        /**   移除    **/
        public static final int remove_group_of = 2131165475;
        public static final int are_you_sure_do_not_save_data = 2131165517;
        
        //更新
        public static final int check_update=2131165562;

        /**
         * 顶部状态栏通知的title
         */
        public static final int status_bar_notification_info_overflow = 2131165203;
        /**
         * 添加聊天室
         */
        public static final int add_public_chat_room = 2131165405;
        /**
         * 添加群聊
         */
        public static final int add_public_group_chat = 2131165406;
        /**
         * 确定要删除此会话么？
         */
        public static final int are_empty_group_of_news = 2131165407;
        /**
         * 视频通话
         */
        public static final int attach_video_call = 2131165409;
        public static final int be_removing = 2131165410;
        /**
         * 正在添加黑名单
         */
        public static final int being_added = 2131165411;
        /**
         * 通话时长
         */
        public static final int call_duration = 2131165412;
        /**
         * 网络不可用，无法连接聊天服务器
         */
        public static final int can_not_connect_chat_server_connection = 2131165413;
        /**
         * 删除此会话
         */
        public static final int confirm_delete = 2131165419;
        /**
         * 确认选择的成员
         */
        public static final int confirm_the_members = 2131165420;
        /**
         * 删除会话该操作同时会删除会话及其会话内容，确定删除？
         */
        public static final int delete_conversation = 2131165421;

        public static final int delete_conversation_messages = 2131165422;
        /**
         * 删除中
         */
        public static final int deleting = 2131165423;
        /**
         * 对方无应答
         */
        public static final int did_not_answer = 2131165424;
        /**
         * 直接拨打
         */
        public static final int direct_call = 2131165425;
        public static final int dl_cancel = 2131165426;
        /**
         * 本地上传
         */
        public static final int dl_msg_local_upload = 2131165427;
        /**
         * 拍照
         */
        public static final int dl_msg_take_photo = 2131165428;
        /**
         * 确定
         */
        public static final int dl_ok = 2131165429;
        /**
         * 设置头像
         */
        public static final int dl_title_upload_photo = 2131165430;
        /**
         * 修改昵称
         */
        public static final int dl_update_nick = 2131165431;
        /**
         * 修改头像
         */
        public static final int dl_update_photo = 2131165432;
        /**
         * 请稍后..
         */
        public static final int dl_waiting = 2131165433;
        /**
         * 动图
         */
        public static final int dynamic_expression = 2131165434;
        /**
         * 非法的群聊id，发送消息失败
         */
        public static final int error_send_invalid_content = 2131165435;
        public static final int error_send_not_in_the_group = 2131165436;
        /**
         * 表情
         */
        public static final int expression = 2131165437;
        /**
         * 加载数据失败，请检查网络连接!
         */
        public static final int failed_to_load_data = 2131165438;
        /**
         * 移入失败
         */
        public static final int failed_to_move_into = 2131165439;
        /**
         * 群id
         */
        public static final int group_id = 2131165442;
        /**
         * 移出黑名单
         */
        public static final int move_out_backlist = 2131165456;
        /**
         * network_anomalies
         */
        public static final int network_anomalies = 2131165457;
        /**
         * 没有通话记录
         */
        public static final int no_call_data = 2131165461;
        public static final int please_input_bar_code = 2131165692;
        public static final int please_input_qr_code = 2131165693;
        public static final int temporary_does_not = 2131165487;
        public static final int the_current_group = 2131165488;
        public static final int the_current_network = 2131165489;
        public static final int toast_nick_not_isnull = 2131165491;
        /**
         * 暂不支持
         */
        public static final int toast_no_support = 2131165492;
        /**
         * 修改昵称失败
         */
        public static final int toast_updatenick_fail = 2131165493;
        /**
         * 更改昵称成功
         */
        public static final int toast_updatenick_success = 2131165494;
        /**
         * 修改头像失败
         */
        public static final int toast_updatephoto_fail = 2131165495;
        /**
         * 更换头像成功
         */
        public static final int toast_updatephoto_success = 2131165496;
        /**
         * 获取地理位置信息失败
         */
        public static final int unable_to_get_loaction = 2131165497;
        /**
         * update_black_list
         */
        public static final int update_black_list = 2131165498;
        /**
         * update_black_list_failed
         */
        public static final int update_black_list_failed = 2131165499;
        /**
         * update_contact_list
         */
        public static final int update_contact_list = 2131165500;
        /**
         * update_contact_list_failed
         */
        public static final int update_contact_list_failed = 2131165501;
        /**
         * update_groups
         */
        public static final int update_groups = 2131165502;
        /**
         * update_groups_failed
         */
        public static final int update_groups_failed = 2131165503;
        public static final int unable_to_connect = 2131165308;
        /**
         * [语音]
         */
        public static final int voice_prefix = 2131165504;

        /**
         * 服务热线
         */
        public static final int service_hotline = 2131165711;
        /**
         * 此群聊不存在
         */
        public static final int gorup_not_found = 2131165441;
        /**
         * 随机文案
         */
        public static final int random = 2131165701;

        public static final int install_prompt = 2131165626;
        public static final int is_downloading_new_version_to_the_client = 2131165628;
        /**
         * 现在安装
         */
        public static final int install_now = 2131165625;
        /**
         * 稍后安装
         */
        public static final int install_later = 2131165624;
        public static final int upgrade_now = 2131165735;

        /**
         * 确认
         */
        public static final int confirm = 2131165567;

        public static final int yangshengqi = 2131165314;
        /**
         * 意见反馈
         */
        public static final int opinions_or_suggestions = 2131165677;
        public static final int about_jia_ping = 2131165509;

        public static final int before_dinner = 2131165521;
        public static final int after_dinner = 2131165514;
        public static final int SBP = 2131165507;
        public static final int DBP = 2131165506;

        public static final int Application_and_notify = 2131165204;
        public static final int abc_action_bar_home_description = 2131165184;
        public static final int abc_action_bar_home_description_format = 2131165185;
        public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
        public static final int abc_action_bar_up_description = 2131165187;
        public static final int abc_action_menu_overflow_description = 2131165188;
        public static final int abc_action_mode_done = 2131165189;
        public static final int abc_activity_chooser_view_see_all = 2131165190;
        public static final int abc_activitychooserview_choose_application = 2131165191;
        public static final int abc_capital_off = 2131165192;
        public static final int abc_capital_on = 2131165193;
        public static final int abc_search_hint = 2131165194;
        public static final int abc_searchview_description_clear = 2131165195;
        public static final int abc_searchview_description_query = 2131165196;
        public static final int abc_searchview_description_search = 2131165197;
        public static final int abc_searchview_description_submit = 2131165198;
        public static final int abc_searchview_description_voice = 2131165199;
        public static final int abc_shareactionprovider_share_with = 2131165200;
        public static final int abc_shareactionprovider_share_with_application = 2131165201;
        public static final int abc_toolbar_collapse_description = 2131165202;
        public static final int abnormal = 2131165508;
        public static final int about_jia_ping_content = 2131165510;
        public static final int add = 2131165511;
        public static final int add_remark = 2131165512;
        public static final int after_breakfast = 2131165513;
        public static final int after_lunch = 2131165515;
        public static final int at_night = 2131165518;
        public static final int attach_video = 2131165408;
        public static final int base_info = 2131165519;
        public static final int battery_level = 2131165520;
        public static final int before_lunch = 2131165522;
        public static final int before_sleep = 2131165523;
        public static final int bluetooth = 2131165524;
        public static final int bp = 2131165525;
        public static final int bp5_error_0 = 2131165526;
        public static final int bp5_error_1 = 2131165527;
        public static final int bp5_error_10 = 2131165528;
        public static final int bp5_error_11 = 2131165529;
        public static final int bp5_error_12 = 2131165530;
        public static final int bp5_error_13 = 2131165531;
        public static final int bp5_error_14 = 2131165532;
        public static final int bp5_error_15 = 2131165533;
        public static final int bp5_error_2 = 2131165534;
        public static final int bp5_error_3 = 2131165535;
        public static final int bp5_error_4 = 2131165536;
        public static final int bp5_error_5 = 2131165537;
        public static final int bp5_error_6 = 2131165538;
        public static final int bp5_error_7 = 2131165539;
        public static final int bp5_error_8 = 2131165540;
        public static final int bp5_error_9 = 2131165541;
        public static final int bp5_error_default = 2131165542;
        public static final int bp_data = 2131165543;
        public static final int bp_des_low = 2131165544;
        public static final int bp_des_mild = 2131165545;
        public static final int bp_des_moderate = 2131165546;
        public static final int bp_des_normal = 2131165547;
        public static final int bp_des_severe = 2131165548;
        public static final int bp_legend = 2131165549;
        public static final int bp_low = 2131165550;
        public static final int bp_mark_hint = 2131165551;
        public static final int bp_unit = 2131165552;
        public static final int bp_with_unit = 2131165553;
        public static final int brady_cardie = 2131165554;
        public static final int c_cancel = 2131165555;
        public static final int c_confirm = 2131165556;
        public static final int c_confirm_to_delete = 2131165557;
        public static final int c_confirm_to_resend = 2131165558;
        public static final int c_resend = 2131165559;
        public static final int call = 2131165560;
        public static final int can_not_measure_blood_presuure_becase_open_bluetooth_fail = 2131165561;
        public static final int change_the_group_name_failed_please = 2131165415;
        public static final int chat_room = 2131165416;
        public static final int chatroom_allow_owner_leave = 2131165417;
        public static final int chatting_is_dissolution = 2131165418;
        public static final int close = 2131165564;
        public static final int close_flash_light = 2131165565;
        public static final int complete = 2131165566;
        public static final int connect_abnormal = 2131165568;
        public static final int connect_bluetooth_success = 2131165569;
        public static final int connect_server_fail = 2131165570;
        public static final int contacts = 2131165571;
        public static final int conversation_is_not_exist = 2131165572;
        public static final int custom_useful_expression = 2131165573;
        public static final int customer_hot_line = 2131165574;
        public static final int data_is_good = 2131165575;
        public static final int day = 2131165576;
        public static final int define_useful_expression_fail = 2131165577;
        public static final int defined_useful_expressions = 2131165578;
        public static final int delete_session = 2131165579;
        public static final int delete_useful_expression = 2131165580;
        public static final int delete_useful_expressions = 2131165581;
        public static final int device_connected = 2131165582;
        public static final int device_connecting = 2131165583;
        public static final int device_disconnect = 2131165584;
        public static final int doctor_change_tips = 2131165585;
        public static final int doctor_version = 2131165586;
        public static final int down_url_null = 2131165587;
        public static final int ease_error_disconnect_error_can_not_connect_to_server = 2131165588;
        public static final int ease_error_disconnect_error_closed = 2131165589;
        public static final int ease_error_disconnect_error_conflict = 2131165590;
        public static final int ease_error_disconnect_error_defalut = 2131165591;
        public static final int ease_error_disconnect_error_network_error = 2131165592;
        public static final int ease_error_disconnect_error_timeout = 2131165593;
        public static final int feed_back = 2131165594;
        public static final int feed_back_edithint = 2131165595;
        public static final int feed_back_success_hint = 2131165596;
        public static final int find_conversation_count = 2131165597;
        public static final int firday = 2131165598;
        public static final int friday = 2131165599;
        public static final int from_photo_album = 2131165600;
        public static final int get_verification_code = 2131165601;
        public static final int glucose = 2131165602;
        public static final int glucose_data = 2131165603;
        public static final int glucose_mark_hint = 2131165604;
        public static final int glucose_unit = 2131165605;
        public static final int glucose_value = 2131165606;
        public static final int glucose_with_unit = 2131165607;
        public static final int hanging_up = 2131165447;
        public static final int have_connected_with = 2131165448;
        public static final int have_you_removed = 2131165449;
        public static final int health_data = 2131165608;
        public static final int health_measure = 2131165609;
        public static final int heart_rate = 2131165610;
        public static final int heart_rate_des_abnormal = 2131165611;
        public static final int heart_rate_des_brady_cardie = 2131165612;
        public static final int heart_rate_des_normal = 2131165613;
        public static final int heart_rate_des_over_speed = 2131165614;
        public static final int heart_rate_legend = 2131165615;
        public static final int heart_rate_result_description = 2131165616;
        public static final int heart_rate_unit = 2131165617;
        public static final int high = 2131165618;
        public static final int high_or_low = 2131165619;
        public static final int hour = 2131165620;
        public static final int input_glucose_value = 2131165621;
        public static final int input_mobile_phone = 2131165622;
        public static final int input_verification_code = 2131165623;
        public static final int is_adding = 2131165627;
        public static final int is_find_device = 2131165629;
        public static final int is_get_patient_info = 2131165630;
        public static final int is_loading = 2131165631;
        public static final int is_logining = 2131165632;
        public static final int is_measuring = 2131165633;
        public static final int is_processing = 2131165634;
        public static final int is_sending_verification_code = 2131165635;
        public static final int join_public_group = 2131165636;
        public static final int jp_medical = 2131165637;
        public static final int later_upgrade = 2131165638;
        public static final int legend_oxygen = 2131165639;
        public static final int limosis = 2131165640;
        public static final int little_high_or_little_low = 2131165641;
        public static final int load_useful_expression_fail = 2131165642;
        public static final int loading = 2131165643;
        public static final int low = 2131165644;
        public static final int low_battery_tips = 2131165645;
        public static final int manual_add = 2131165646;
        public static final int mark_as_unread = 2131165647;
        public static final int me = 2131165648;
        public static final int measrue_blood_oxygen = 2131165649;
        public static final int measrue_blood_pressure = 2131165650;
        public static final int measrue_oxygen = 2131165651;
        public static final int measure = 2131165652;
        public static final int measure_glucose = 2131165653;
        public static final int measure_oxygen = 2131165654;
        public static final int measure_result = 2131165655;
        public static final int measure_time = 2131165656;
        public static final int measure_time_format = 2131165657;
        public static final int measure_time_zone = 2131165658;
        public static final int messge_object_does_not_exist = 2131165659;
        public static final int mild = 2131165660;
        public static final int minute = 2131165661;
        public static final int moderate = 2131165662;
        public static final int monday = 2131165663;
        public static final int month = 2131165664;
        public static final int my_doctor = 2131165665;
        public static final int network_is_not_available = 2131165666;
        public static final int normal = 2131165667;
        public static final int normal_glucose = 2131165668;
        public static final int normal_high = 2131165669;
        public static final int normal_low = 2131165670;
        public static final int normal_range = 2131165671;
        public static final int not_choose_the_useful_expression = 2131165672;
        public static final int not_connect_to_network = 2131165673;
        public static final int not_connect_to_server = 2131165464;
        public static final int on_camera = 2131165674;
        public static final int open_falsh_light = 2131165675;
        public static final int open_flash_light = 2131165676;
        public static final int over_speed = 2131165678;
        public static final int oxygen = 2131165679;
        public static final int oxygen_data = 2131165680;
        public static final int oxygen_description = 2131165681;
        public static final int oxygen_measure = 2131165682;
        public static final int oxygen_unit = 2131165683;
        public static final int oxygen_with_unit = 2131165684;
        public static final int people_message_count = 2131165685;
        public static final int phone_number = 2131165686;
        public static final int phone_number_format_is_not_correct = 2131165687;
        public static final int pi = 2131165688;
        public static final int pi_description = 2131165689;
        public static final int please_get_verification_code = 2131165690;
        public static final int please_input = 2131165691;
        public static final int please_input_useful_expression = 2131165694;
        public static final int please_input_verfication_code = 2131165695;
        public static final int please_select_measure_time_zone = 2131165696;
        public static final int po3_tip_1 = 2131165697;
        public static final int po3_tip_2 = 2131165698;
        public static final int po3_tip_3 = 2131165699;
        public static final int prompt_with_colon = 2131165700;
        public static final int refreshing_group_list = 2131165472;
        public static final int register = 2131165294;
        public static final int relay_call = 2131165474;
        public static final int remainnig_seconds = 2131165702;
        public static final int result_of_measure = 2131165703;
        public static final int saturday = 2131165704;
        public static final int sbp_not_less_than_dbp = 2131165705;
        public static final int searching = 2131165481;
        public static final int select_date_time = 2131165706;
        public static final int select_effect = 2131165707;
        public static final int send_failure_please = 2131165482;
        public static final int send_message = 2131165708;
        public static final int send_message_count = 2131165709;
        public static final int send_successful = 2131165483;
        public static final int send_the_request_is = 2131165484;
        public static final int server_busy = 2131165710;
        public static final int severe = 2131165712;
        public static final int slect_image_error = 2131165713;
        public static final int sliding_input_blood_sugar_levels = 2131165714;
        public static final int sphygmomanometer_begin = 2131165715;
        public static final int sphygmomanometer_power_off = 2131165716;
        public static final int sphygmomanometer_ready = 2131165717;
        public static final int start_measrue = 2131165718;
        public static final int start_measure = 2131165719;
        public static final int stop_measure = 2131165720;
        public static final int stop_measure_tips = 2131165721;
        public static final int submit = 2131165722;
        public static final int submit_success = 2131165723;
        public static final int submitting = 2131165724;
        public static final int suggestion_feedback = 2131165725;
        public static final int sunday = 2131165726;
        public static final int system_message = 2131165727;
        public static final int take_picture = 2131165728;
        public static final int text_ack_msg = 2131165306;
        public static final int text_delivered_msg = 2131165307;
        public static final int the_current_is_the_latest_version = 2131165729;
        public static final int thursday = 2131165730;
        public static final int time_next = 2131165731;
        public static final int time_prev = 2131165732;
        public static final int tips_is_not_my_friend = 2131165733;
        public static final int title_user_profile = 2131165490;
        public static final int tuesday = 2131165734;
        public static final int use = 2131165736;
        public static final int useful_expression = 2131165737;
        public static final int useful_expression_had_add = 2131165738;
        public static final int useful_expression_hint = 2131165739;
        public static final int user_card = 2131165309;
        public static final int user_name = 2131165310;
        public static final int verification_code_had_send = 2131165740;
        public static final int verification_code_is_not_correct = 2131165741;
        public static final int video = 2131165311;
        public static final int voice = 2131165312;
        public static final int voice_call = 2131165313;
        public static final int wednesday = 2131165742;
        public static final int weep = 2131165743;
        public static final int whether_to_install_immediately = 2131165744;
        public static final int words_limit_500 = 2131165745;
        public static final int world_limit = 2131165746;
        public static final int world_number = 2131165747;
        public static final int year = 2131165748;
        public static final int activity_pi = 2131165952;
        public static final int blank_expression = 2131165953;
        public static final int ble_connect_success_text = 2131165954;
        public static final int ble_connecting_text = 2131165955;
        public static final int blood_pressure_measuring = 2131165956;
        public static final int bluetooth_connected = 2131165957;
        public static final int bluetooth_connected_hint = 2131165958;
        public static final int cannot_find_timepoint = 2131165959;
        public static final int committing_oxygen = 2131165960;
        public static final int connecting_bluetooth_device = 2131165961;
        public static final int connection_bluetooth_device_hint = 2131165962;
        public static final int create_expression_failed = 2131165963;
        public static final int data_label_blood_pressure = 2131165964;
        public static final int detect_bluetooth = 2131165965;
        public static final int detect_bluetooth_hint = 2131165966;
        public static final int done = 2131165967;
        public static final int duplicated_expression = 2131165968;
        public static final int error_for_power_off = 2131165969;
        public static final int error_time_point = 2131165970;
        public static final int exit_for_doctor_changed = 2131165971;
        public static final int expression_count = 2131165972;
        public static final int expression_delete_title = 2131165973;
        public static final int expression_input_hint = 2131165974;
        public static final int expression_no_item_select = 2131165975;
        public static final int format_result_description = 2131165976;
        /** The code's name for heart_rate. **/
        public static final int hear_rate = 2131165610;
        public static final int label_last_record = 2131165977;
        public static final int loading_data = 2131165978;
        public static final int loading_text_exiting = 2131165979;
        public static final int manual_add_bp = 2131165980;
        public static final int manual_record = 2131165981;
        public static final int measure_blood_pressure = 2131165982;
        public static final int measure_page_submit_oxgen = 2131165983;
        public static final int measuring_pressure_text = 2131165984;
        public static final int memo_info = 2131165985;
        public static final int msg_waiting = 2131165986;
        public static final int my_info = 2131165987;
        public static final int navigation_item_me = 2131165988;
        public static final int network_disabled = 2131165989;
        public static final int notification_contact_sum = 2131165990;
        public static final int notification_message_sum = 2131165991;
        public static final int oxyge_data_label = 2131165992;
        public static final int oxygen_concentration = 2131165993;
        public static final int percentage_text = 2131165994;
        public static final int point_finger_into_oximeter = 2131165995;
        public static final int pressure_sensor_error = 2131165996;
        public static final int processing = 2131165997;
        public static final int start_measure_text = 2131165998;
        public static final int title_home_measure = 2131165999;
        public static final int updating_oxygen = 2131166000;
        /** The manual oxygen screen's button. **/
        public static final int next = 2131167104;
        /** The code's name for heart_rate_des_abnormal. **/
        public static final int user_report_heart_rate_abnormal = 2131165611;
        /** The code's name for heart_rate_des_brady_cardie. **/
        public static final int user_report_heart_rate_brady_cardie = 2131165612;
        /** The code's name for heart_rate_des_normal. **/
        public static final int user_report_heart_rate_normal = 2131165613;
        /** The code's name for heart_rate_des_over_speed. **/
        public static final int user_report_heart_rate_over_speed = 2131165614;
        public static final int validity_sbp_dbp = 2131166001;
        public static final int vs_new_useful_expression = 2131166002;
        /** Text of the calendar's buttons. **/
        public static final int calendar_prev = 2131166400;
        public static final int calendar_next = 2131166401;
        public static final int calendar_expand = 2131166402;
        /** Word on CameraActivity's switch button. **/
        public static final int switch_camera = 2131166272;
        /** BP5Service: the SDK's licence check refused the cuff (status %1$d). **/
        public static final int bp5_not_authorised = 2131166464;
        /** BP5Service: the cuff zeroes before it inflates. **/
        public static final int bp5_zeroing = 2131166465;
        /** Main screen: the hotline item; the hotline dialog's dial button. **/
        public static final int hotline = 2131166848;
        public static final int dial = 2131166849;
    }

/**
 * Each constant is a resource identifier for a color, passed to resource lookups rather than used
 * as a color value itself. Every id here shares the high bytes 0x7f0c, so only the low 16 bits
 * tell entries apart, and no two fields may share a value. Because the fields are static final int
 * constants, javac copies the numbers into every class that reads them. Changing a value without
 * recompiling those classes leaves them holding the old number.
 */
public static final class color {
    /**
     * Ids are not assigned in name order. This entry is 0x00c2, while the next name alphabetically
     * but one, abc_input_method_navigation_guard, is 0x0000. Code must not assume that a later
     * name has a higher id, or that neighbouring names have neighbouring ids.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0c00c2;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0c00c3;
    public static final int abc_color_highlight_material=0x7f0c00c4;
    /**
     * This is the lowest id in the class, entry 0x0000. Zero in the low bits is a normal entry
     * here and does not mean unset.
     */
    public static final int abc_input_method_navigation_guard=0x7f0c0000;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0c00c5;
    public static final int abc_primary_text_disable_only_material_light=0x7f0c00c6;
    public static final int abc_primary_text_material_dark=0x7f0c00c7;
    public static final int abc_primary_text_material_light=0x7f0c00c8;
    /**
     * This is 0x00c9, while its siblings abc_search_url_text_normal, _pressed and _selected are
     * 0x0001 to 0x0003. The base name therefore falls in the high block of ids, 0x00c2 to 0x00d3,
     * and not next to its variants.
     */
    public static final int abc_search_url_text=0x7f0c00c9;
    public static final int abc_search_url_text_normal=0x7f0c0001;
    public static final int abc_search_url_text_pressed=0x7f0c0002;
    public static final int abc_search_url_text_selected=0x7f0c0003;
    public static final int abc_secondary_text_material_dark=0x7f0c00ca;
    public static final int abc_secondary_text_material_light=0x7f0c00cb;
    public static final int accent_material_dark=0x7f0c0004;
    public static final int accent_material_light=0x7f0c0005;
    public static final int activity_background_color=0x7f0c0006;
    public static final int alert=0x7f0c0007;
    public static final int background_floating_material_dark=0x7f0c0008;
    public static final int background_floating_material_light=0x7f0c0009;
    public static final int background_material_dark=0x7f0c000a;
    public static final int background_material_light=0x7f0c000b;
    public static final int black_alpha_bg=0x7f0c000c;
    public static final int black_deep=0x7f0c000d;
    public static final int blue=0x7f0c000e;
    public static final int blue_dark=0x7f0c000f;
    public static final int blue_light=0x7f0c0010;
    public static final int blur_background_color=0x7f0c0011;
    public static final int bottom_bar_normal_bg=0x7f0c0012;
    public static final int bottom_text_color_normal=0x7f0c0013;
    public static final int bright_foreground_disabled_material_dark=0x7f0c0014;
    public static final int bright_foreground_disabled_material_light=0x7f0c0015;
    public static final int bright_foreground_inverse_material_dark=0x7f0c0016;
    public static final int bright_foreground_inverse_material_light=0x7f0c0017;
    public static final int bright_foreground_material_dark=0x7f0c0018;
    public static final int bright_foreground_material_light=0x7f0c0019;
    public static final int btn_answer_normal=0x7f0c001a;
    public static final int btn_answer_pressed=0x7f0c001b;
    public static final int btn_blue_normal=0x7f0c001c;
    public static final int btn_blue_pressed=0x7f0c001d;
    public static final int btn_gray_normal=0x7f0c001e;
    public static final int btn_gray_pressed=0x7f0c001f;
    public static final int btn_gray_pressed_status=0x7f0c0020;
    public static final int btn_green_noraml=0x7f0c0021;
    public static final int btn_green_pressed=0x7f0c0022;
    public static final int btn_login_normal=0x7f0c0023;
    public static final int btn_login_pressed=0x7f0c0024;
    public static final int btn_logout_normal=0x7f0c0025;
    public static final int btn_logout_pressed=0x7f0c0026;
    public static final int btn_pressed_green_solid=0x7f0c0027;
    public static final int btn_register_normal=0x7f0c0028;
    public static final int btn_register_pressed=0x7f0c0029;
    public static final int btn_white_normal=0x7f0c002a;
    public static final int btn_white_pressed=0x7f0c002b;
    public static final int button_material_dark=0x7f0c002c;
    public static final int button_material_light=0x7f0c002d;
    public static final int colorAccent=0x7f0c002e;
    public static final int colorPrimary=0x7f0c002f;
    public static final int colorPrimaryDark=0x7f0c0030;
    public static final int common_bg=0x7f0c0031;
    public static final int common_bottom_bar_normal_bg=0x7f0c0032;
    public static final int common_bottom_bar_selected_bg=0x7f0c0033;
    public static final int common_botton_bar_blue=0x7f0c0034;
    public static final int common_top_bar_blue=0x7f0c0035;
    public static final int deep_blue=0x7f0c0036;
    public static final int deep_blue_hl=0x7f0c0037;
    public static final int deep_gray=0x7f0c0038;
    public static final int default_circle_indicator_fill_color=0x7f0c0039;
    public static final int default_circle_indicator_page_color=0x7f0c003a;
    public static final int default_circle_indicator_stroke_color=0x7f0c003b;
    public static final int default_line_indicator_selected_color=0x7f0c003c;
    public static final int default_line_indicator_unselected_color=0x7f0c003d;
    public static final int default_title_indicator_footer_color=0x7f0c003e;
    public static final int default_title_indicator_selected_color=0x7f0c003f;
    public static final int default_title_indicator_text_color=0x7f0c0040;
    public static final int default_underline_indicator_selected_color=0x7f0c0041;
    public static final int dim_foreground_disabled_material_dark=0x7f0c0042;
    public static final int dim_foreground_disabled_material_light=0x7f0c0043;
    public static final int dim_foreground_material_dark=0x7f0c0044;
    public static final int dim_foreground_material_light=0x7f0c0045;
    public static final int divider_list=0x7f0c0046;
    public static final int edit_view_txt=0x7f0c0047;
    public static final int edit_view_txt_dark=0x7f0c0048;
    public static final int edit_view_txt_light=0x7f0c0049;
    public static final int emojicon_tab_nomal=0x7f0c004a;
    public static final int emojicon_tab_selected=0x7f0c004b;
    public static final int error_item_color=0x7f0c004c;
    public static final int foreground_material_dark=0x7f0c004d;
    public static final int foreground_material_light=0x7f0c004e;
    public static final int gray_normal=0x7f0c004f;
    public static final int gray_pressed=0x7f0c0050;
    public static final int green=0x7f0c0051;
    public static final int green_hl=0x7f0c0052;
    public static final int grey_dark=0x7f0c0053;
    public static final int grey_light=0x7f0c0054;
    public static final int grid_state_focused=0x7f0c0055;
    public static final int grid_state_pressed=0x7f0c0056;
    public static final int help=0x7f0c0057;
    public static final int highlighted_text_material_dark=0x7f0c0058;
    public static final int highlighted_text_material_light=0x7f0c0059;
    public static final int hint_foreground_material_dark=0x7f0c005a;
    public static final int hint_foreground_material_light=0x7f0c005b;
    public static final int holo_blue_bright=0x7f0c005c;
    public static final int holo_green_light=0x7f0c005d;
    public static final int holo_orange_light=0x7f0c005e;
    public static final int holo_red_light=0x7f0c005f;
    /**
     * The legend_* ids run without gaps from 0x0060 to 0x006e across the bp, glucose, ht and
     * oxygen groups. Code that loops over this range picks up all fifteen, in alphabetical order.
     * That holds only while no name sorting between them is added.
     */
    public static final int legend_bp_low=0x7f0c0060;
    public static final int legend_bp_mild=0x7f0c0061;
    public static final int legend_bp_moderate=0x7f0c0062;
    public static final int legend_bp_normal=0x7f0c0063;
    public static final int legend_bp_severe=0x7f0c0064;
    public static final int legend_glucose_mild=0x7f0c0065;
    public static final int legend_glucose_normal=0x7f0c0066;
    public static final int legend_glucose_severe=0x7f0c0067;
    public static final int legend_ht_abnormal=0x7f0c0068;
    public static final int legend_ht_brady_cardie=0x7f0c0069;
    public static final int legend_ht_normal=0x7f0c006a;
    public static final int legend_ht_over_speed=0x7f0c006b;
    public static final int legend_oxygen_high=0x7f0c006c;
    public static final int legend_oxygen_low=0x7f0c006d;
    public static final int legend_oxygen_normal=0x7f0c006e;
    public static final int light_blue=0x7f0c006f;
    public static final int light_blue_hl=0x7f0c0070;
    public static final int light_gray=0x7f0c0071;
    public static final int link=0x7f0c0072;
    public static final int list_itease_primary_color=0x7f0c0073;
    public static final int list_itease_secondary_color=0x7f0c0074;
    public static final int list_line=0x7f0c0075;
    public static final int main_tab_bg_color=0x7f0c0076;
    public static final int material_blue_grey_800=0x7f0c0077;
    public static final int material_blue_grey_900=0x7f0c0078;
    public static final int material_blue_grey_950=0x7f0c0079;
    public static final int material_deep_teal_200=0x7f0c007a;
    public static final int material_deep_teal_500=0x7f0c007b;
    public static final int material_grey_100=0x7f0c007c;
    public static final int material_grey_300=0x7f0c007d;
    public static final int material_grey_50=0x7f0c007e;
    public static final int material_grey_600=0x7f0c007f;
    public static final int material_grey_800=0x7f0c0080;
    public static final int material_grey_850=0x7f0c0081;
    public static final int material_grey_900=0x7f0c0082;
    public static final int my_black=0x7f0c0083;
    public static final int my_blue=0x7f0c0084;
    public static final int my_blue_hl=0x7f0c0085;
    public static final int my_button_un_enable_color=0x7f0c0086;
    public static final int my_gray=0x7f0c0087;
    public static final int my_green=0x7f0c0088;
    public static final int my_green_hl=0x7f0c0089;
    public static final int my_light_blue=0x7f0c008a;
    public static final int my_light_blue_hl=0x7f0c008b;
    public static final int my_red=0x7f0c008c;
    public static final int my_red_hl=0x7f0c008d;
    public static final int my_split_view_color=0x7f0c008e;
    public static final int my_white=0x7f0c008f;
    public static final int my_white_hl=0x7f0c0090;
    public static final int navigation_bar_color=0x7f0c0091;
    public static final int navigation_bar_hl_color=0x7f0c0092;
    public static final int note=0x7f0c0093;
    public static final int orange=0x7f0c0094;
    public static final int primary_dark_material_dark=0x7f0c0095;
    public static final int primary_dark_material_light=0x7f0c0096;
    public static final int primary_material_dark=0x7f0c0097;
    public static final int primary_material_light=0x7f0c0098;
    public static final int primary_text_default_material_dark=0x7f0c0099;
    public static final int primary_text_default_material_light=0x7f0c009a;
    public static final int primary_text_disabled_material_dark=0x7f0c009b;
    public static final int primary_text_disabled_material_light=0x7f0c009c;
    public static final int red=0x7f0c009d;
    public static final int red_hl=0x7f0c009e;
    /**
     * Out of sequence, like the other high block entries. red_text_color is 0x00cc, while its
     * alphabetical neighbours red_hl and remark_txt_color are 0x009e and 0x009f.
     */
    public static final int red_text_color=0x7f0c00cc;
    public static final int remark_txt_color=0x7f0c009f;
    public static final int result_view=0x7f0c00a0;
    public static final int ripple_material_dark=0x7f0c00a1;
    public static final int ripple_material_light=0x7f0c00a2;
    public static final int secondary_text_default_material_dark=0x7f0c00a3;
    public static final int secondary_text_default_material_light=0x7f0c00a4;
    public static final int secondary_text_disabled_material_dark=0x7f0c00a5;
    public static final int secondary_text_disabled_material_light=0x7f0c00a6;
    /**
     * selector_blue_color and selector_red_color are 0x00cd and 0x00ce. They belong to the high
     * block and are not contiguous with split_stroke_color at 0x00a7.
     */
    public static final int selector_blue_color=0x7f0c00cd;
    public static final int selector_red_color=0x7f0c00ce;
    public static final int split_stroke_color=0x7f0c00a7;
    public static final int stroke=0x7f0c00a8;
    public static final int switch_thumb_disabled_material_dark=0x7f0c00a9;
    public static final int switch_thumb_disabled_material_light=0x7f0c00aa;
    /**
     * The switch_thumb_material pair (0x00cf and 0x00d0) sits in the high block. The
     * switch_thumb_disabled and switch_thumb_normal pairs around it are 0x00a9 to 0x00ac.
     */
    public static final int switch_thumb_material_dark=0x7f0c00cf;
    public static final int switch_thumb_material_light=0x7f0c00d0;
    public static final int switch_thumb_normal_material_dark=0x7f0c00ab;
    public static final int switch_thumb_normal_material_light=0x7f0c00ac;
    /**
     * text_calendar is 0x00d1, far from text_light at 0x00ad. Its number cannot be inferred from
     * its name.
     */
    public static final int text_calendar=0x7f0c00d1;
    public static final int text_light=0x7f0c00ad;
    public static final int text_normal=0x7f0c00ae;
    public static final int text_super_light=0x7f0c00af;
    public static final int top_bar_normal_bg=0x7f0c00b0;
    public static final int transparent=0x7f0c00b1;
    public static final int view_stroke=0x7f0c00b2;
    public static final int viewfinder_frame=0x7f0c00b3;
    public static final int viewfinder_laser=0x7f0c00b4;
    public static final int viewfinder_mask=0x7f0c00b5;
    public static final int voip_interface_text_color=0x7f0c00b6;
    public static final int vpi__background_holo_dark=0x7f0c00b7;
    public static final int vpi__background_holo_light=0x7f0c00b8;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0c00b9;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f0c00ba;
    public static final int vpi__bright_foreground_holo_dark=0x7f0c00bb;
    public static final int vpi__bright_foreground_holo_light=0x7f0c00bc;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0c00bd;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f0c00be;
    /**
     * vpi__dark_theme and vpi__light_theme (0x00d2 and 0x00d3) are the highest ids in the class.
     * The other vpi__ entries end at 0x00be.
     */
    public static final int vpi__dark_theme=0x7f0c00d2;
    public static final int vpi__light_theme=0x7f0c00d3;
    /**
     * The last three names alphabetically, from white to yellow, take 0x00bf to 0x00c1. The high
     * block starts right after them at 0x00c2, so the final field is not the largest id.
     */
    public static final int white=0x7f0c00bf;
    public static final int white_alpha45=0x7f0c00c0;
    public static final int yellow=0x7f0c00c1;
        /** The code's name for legend_ht_abnormal. **/
        public static final int heart_rate_abnormal = 2131492968;
        /** The code's name for legend_ht_brady_cardie. **/
        public static final int heart_rate_brady_cardie = 2131492969;
        /** The code's name for legend_ht_normal. **/
        public static final int heart_rate_normal = 2131492970;
        /** The code's name for legend_ht_over_speed. **/
        public static final int heart_rate_over_speed = 2131492971;
        public static final int measuring_pressure_text_color = 2131493120;
        public static final int measuring_pressure_tip_color = 2131493121;
        public static final int oxygen_wave_axis = 2131493122;
        public static final int oxygen_wave_background = 2131493123;
        public static final int oxygen_wave_hint = 2131493124;
        public static final int text_light_gray = 2131493125;
        /** Text colours of a day cell by state (disabled, coloured, today). **/
        public static final int day_view_text = 2131494080;
}

/**
 * Each constant is a dimension resource identifier. All share the high bytes 0x7f09, so only the
 * low 16 bits differ, and every value must stay unique. As static final int constants, they are
 * inlined into callers at compile time. A renumbered id only reaches classes that are compiled
 * again.
 */
public static final class dimen {
    /**
     * Numbering does not follow name order. This entry is 0x000f, while
     * abc_action_bar_default_height_material, two names later, is 0x0001. Ordering or adjacency of
     * ids must not be relied on.
     */
    public static final int abc_action_bar_content_inset_material=0x7f09000f;
    public static final int abc_action_bar_default_height_material=0x7f090001;
    public static final int abc_action_bar_default_padding_end_material=0x7f090010;
    public static final int abc_action_bar_default_padding_start_material=0x7f090011;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f090014;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f090015;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f090016;
    public static final int abc_action_bar_progress_bar_size=0x7f090002;
    public static final int abc_action_bar_stacked_max_height=0x7f090017;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f090018;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f090019;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f09001a;
    public static final int abc_action_button_min_height_material=0x7f09001b;
    public static final int abc_action_button_min_width_material=0x7f09001c;
    public static final int abc_action_button_min_width_overflow_material=0x7f09001d;
    /**
     * The lowest id in the class, entry 0x0000. A zero low part is an ordinary entry and does not
     * mean unset.
     */
    public static final int abc_alert_dialog_button_bar_height=0x7f090000;
    public static final int abc_button_inset_horizontal_material=0x7f09001e;
    public static final int abc_button_inset_vertical_material=0x7f09001f;
    public static final int abc_button_padding_horizontal_material=0x7f090020;
    public static final int abc_button_padding_vertical_material=0x7f090021;
    /**
     * The low block of ids 0x0000 to 0x0016 is spread across unrelated names. These include
     * abc_config_prefDialogWidth, the abc_dialog_fixed_* and min_width group, image_thumbnail_*,
     * abc_switch_padding and activity_horizontal_margin. Names next to them alphabetically fall in
     * the 0x0017 and higher sequence instead.
     */
    public static final int abc_config_prefDialogWidth=0x7f090005;
    public static final int abc_control_corner_material=0x7f090022;
    public static final int abc_control_inset_material=0x7f090023;
    public static final int abc_control_padding_material=0x7f090024;
    public static final int abc_dialog_fixed_height_major=0x7f090006;
    public static final int abc_dialog_fixed_height_minor=0x7f090007;
    public static final int abc_dialog_fixed_width_major=0x7f090008;
    public static final int abc_dialog_fixed_width_minor=0x7f090009;
    public static final int abc_dialog_list_padding_vertical_material=0x7f090025;
    public static final int abc_dialog_min_width_major=0x7f09000a;
    public static final int abc_dialog_min_width_minor=0x7f09000b;
    public static final int abc_dialog_padding_material=0x7f090026;
    public static final int abc_dialog_padding_top_material=0x7f090027;
    public static final int abc_disabled_alpha_material_dark=0x7f090028;
    public static final int abc_disabled_alpha_material_light=0x7f090029;
    public static final int abc_dropdownitem_icon_width=0x7f09002a;
    public static final int abc_dropdownitem_text_padding_left=0x7f09002b;
    public static final int abc_dropdownitem_text_padding_right=0x7f09002c;
    public static final int abc_edit_text_inset_bottom_material=0x7f09002d;
    public static final int abc_edit_text_inset_horizontal_material=0x7f09002e;
    public static final int abc_edit_text_inset_top_material=0x7f09002f;
    public static final int abc_floating_window_z=0x7f090030;
    public static final int abc_list_item_padding_horizontal_material=0x7f090031;
    public static final int abc_panel_menu_list_width=0x7f090032;
    public static final int abc_search_view_preferred_width=0x7f090033;
    public static final int abc_search_view_text_min_width=0x7f09000c;
    public static final int abc_seekbar_track_background_height_material=0x7f090034;
    public static final int abc_seekbar_track_progress_height_material=0x7f090035;
    public static final int abc_select_dialog_padding_start_material=0x7f090036;
    public static final int abc_switch_padding=0x7f090012;
    public static final int abc_text_size_body_1_material=0x7f090037;
    public static final int abc_text_size_body_2_material=0x7f090038;
    public static final int abc_text_size_button_material=0x7f090039;
    public static final int abc_text_size_caption_material=0x7f09003a;
    public static final int abc_text_size_display_1_material=0x7f09003b;
    public static final int abc_text_size_display_2_material=0x7f09003c;
    public static final int abc_text_size_display_3_material=0x7f09003d;
    public static final int abc_text_size_display_4_material=0x7f09003e;
    public static final int abc_text_size_headline_material=0x7f09003f;
    public static final int abc_text_size_large_material=0x7f090040;
    public static final int abc_text_size_medium_material=0x7f090041;
    public static final int abc_text_size_menu_material=0x7f090042;
    public static final int abc_text_size_small_material=0x7f090043;
    public static final int abc_text_size_subhead_material=0x7f090044;
    public static final int abc_text_size_subtitle_material_toolbar=0x7f090003;
    public static final int abc_text_size_title_material=0x7f090045;
    public static final int abc_text_size_title_material_toolbar=0x7f090004;
    /**
     * activity_horizontal_margin is 0x0013, but activity_vertical_margin is 0x0047. Margins that
     * look paired therefore do not have related ids.
     */
    public static final int activity_horizontal_margin=0x7f090013;
    public static final int activity_top_blank_dimen=0x7f090046;
    public static final int activity_vertical_margin=0x7f090047;
    public static final int big_font_size=0x7f090048;
    public static final int button_height=0x7f090049;
    public static final int button_radius=0x7f09004a;
    public static final int call_button_padding_left=0x7f09004b;
    public static final int call_button_padding_right=0x7f09004c;
    public static final int call_button_padding_vertical=0x7f09004d;
    public static final int chat_nick_margin_left=0x7f09004e;
    public static final int chat_nick_text_size=0x7f09004f;
    public static final int chat_row_margin_top=0x7f090050;
    public static final int day_view_container_height=0x7f090051;
    public static final int default_circle_indicator_radius=0x7f090052;
    public static final int default_circle_indicator_stroke_width=0x7f090053;
    public static final int default_line_indicator_gap_width=0x7f090054;
    public static final int default_line_indicator_line_width=0x7f090055;
    public static final int default_line_indicator_stroke_width=0x7f090056;
    public static final int default_title_indicator_clip_padding=0x7f090057;
    public static final int default_title_indicator_footer_indicator_height=0x7f090058;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f090059;
    public static final int default_title_indicator_footer_line_height=0x7f09005a;
    public static final int default_title_indicator_footer_padding=0x7f09005b;
    public static final int default_title_indicator_text_size=0x7f09005c;
    public static final int default_title_indicator_title_padding=0x7f09005d;
    public static final int default_title_indicator_top_padding=0x7f09005e;
    public static final int dialog_corners=0x7f09005f;
    public static final int disabled_alpha_material_dark=0x7f090060;
    public static final int disabled_alpha_material_light=0x7f090061;
    public static final int edit_view_height=0x7f090062;
    public static final int field_margin_right=0x7f090063;
    public static final int field_textsize=0x7f090064;
    public static final int header_height=0x7f090065;
    public static final int height_row_weixin=0x7f090066;
    public static final int height_top_bar=0x7f090067;
    public static final int highlight_alpha_material_colored=0x7f090068;
    public static final int highlight_alpha_material_dark=0x7f090069;
    public static final int highlight_alpha_material_light=0x7f09006a;
    /**
     * The image_thumbnail_size and image_thumbnail_spacing pair (0x000d and 0x000e) belongs to the
     * low block. They are not placed between highlight_alpha_material_light at 0x006a and
     * item_height at 0x006b.
     */
    public static final int image_thumbnail_size=0x7f09000d;
    public static final int image_thumbnail_spacing=0x7f09000e;
    public static final int item_height=0x7f09006b;
    public static final int margin_chat_activity=0x7f09006c;
    public static final int middle_font_size=0x7f09006d;
    public static final int navigation_view_height=0x7f09006e;
    public static final int notification_large_icon_height=0x7f09006f;
    public static final int notification_large_icon_width=0x7f090070;
    public static final int notification_subtext_size=0x7f090071;
    public static final int number_picker_width=0x7f090072;
    public static final int padding_search_bar=0x7f090073;
    public static final int round_button_radius=0x7f090074;
    public static final int sidebar_text_size=0x7f090075;
    public static final int simple_drawee_view_height=0x7f090076;
    public static final int size_avatar=0x7f090077;
    /**
     * small_font_size is 0x0078, the highest id here. From
     * abc_dialog_list_padding_vertical_material onward, names that follow the low block run
     * without gaps in alphabetical order up to this value.
     */
    public static final int small_font_size=0x7f090078;
}

/**
 * Android resource identifiers of type id, one per name. Each value packs three fields: the top
 * byte is the package, the next byte is the resource type, and the low 16 bits are the entry
 * index. Every field is a static final int initialised with a literal, so it is a compile-time
 * constant. The Java compiler copies the number into each class that reads it. Changing a value
 * here does not reach already-compiled callers until they are rebuilt. The numbers must also match
 * the packaged resource table, or lookups such as findViewById return the wrong view or none.
 */
public static final class id {
   /**
    * Fields are ordered by name, not by value. For example, action0 is 2131558809 while the next
    * field, action_bar, is 2131558496, so nothing may depend on declaration order. Because these
    * are constant expressions, they can be used directly as case labels in a switch.
    */
   public static final int action0 = 2131558809;
   public static final int action_bar = 2131558496;
   /**
    * Worked example of the layout: 2131558400 is 0x7F0D0000. That is package 0x7F, type 0x0D and
    * entry 0, the lowest value in this class.
    */
   public static final int action_bar_activity_content = 2131558400;
   public static final int action_bar_container = 2131558495;
   public static final int action_bar_root = 2131558491;
   public static final int action_bar_spinner = 2131558401;
   public static final int action_bar_subtitle = 2131558465;
   public static final int action_bar_title = 2131558464;
   public static final int action_context_bar = 2131558497;
   public static final int action_divider = 2131558813;
   public static final int action_menu_divider = 2131558402;
   public static final int action_menu_presenter = 2131558403;
   public static final int action_mode_bar = 2131558493;
   public static final int action_mode_bar_stub = 2131558492;
   public static final int action_mode_close_button = 2131558466;
   public static final int activity_chooser_view_content = 2131558467;
   public static final int activity_root_layout = 2131558652;
   public static final int activity_title = 2131558892;
   public static final int alertTitle = 2131558479;
   public static final int alert_message = 2131558691;
   /**
    * Names such as always, never, ifRoom, beginning and middle live in the same single class as
    * the view identifiers. Java allows each field name only once per class, so every use of one of
    * these names resolves to this one constant.
    */
   public static final int always = 2131558454;
   public static final int auto_focus = 2131558404;
   public static final int avatar = 2131558712;
   public static final int avatar_container = 2131558711;
   public static final int battery_view = 2131558897;
   public static final int beginning = 2131558451;
   public static final int bmapView = 2131558686;
   public static final int boom = 2131558539;
   public static final int bottom = 2131558462;
   public static final int bt_call = 2131558885;
   public static final int bt_confirm = 2131558565;
   public static final int bt_delete = 2131558566;
   public static final int bt_get_verification_code = 2131558572;
   public static final int bt_login = 2131558574;
   public static final int bt_logout = 2131558614;
   public static final int bt_operate = 2131558626;
   public static final int bt_save = 2131558512;
   public static final int bt_send_message = 2131558641;
   public static final int btn_answer_call = 2131558798;
   public static final int btn_cancel = 2131558560;
   public static final int btn_close = 2131558683;
   public static final int btn_hangup_call = 2131558795;
   public static final int btn_more = 2131558762;
   public static final int btn_ok = 2131558559;
   public static final int btn_pick_photo = 2131558665;
   public static final int btn_press_to_speak = 2131558756;
   public static final int btn_quit = 2131558681;
   public static final int btn_refuse_call = 2131558797;
   public static final int btn_send = 2131558763;
   public static final int btn_set_mode_keyboard = 2131558755;
   public static final int btn_set_mode_voice = 2131558754;
   public static final int btn_take_photo = 2131558664;
   public static final int btn_yes = 2131558873;
   public static final int bubble = 2131558722;
   public static final int buttonPanel = 2131558474;
   public static final int button_view = 2131558862;
   public static final int calendar_bottom_view_stub = 2131558534;
   public static final int camera_back = 2131558541;
   public static final int camera_exit = 2131558537;
   public static final int camera_ok = 2131558540;
   public static final int camera_preview = 2131558535;
   public static final int camera_shutter = 2131558538;
   public static final int camera_switch = 2131558536;
   public static final int cancel_action = 2131558810;
   public static final int cb_box = 2131558866;
   public static final int center = 2131558443;
   public static final int centerCrop = 2131558444;
   public static final int centerInside = 2131558445;
   public static final int center_image_view = 2131558893;
   public static final int chat_menu_container = 2131558748;
   public static final int chat_swipe_layout = 2131558693;
   public static final int chatting_content_iv = 2131558732;
   public static final int chatting_length_iv = 2131558735;
   public static final int chatting_size_iv = 2131558734;
   public static final int chatting_status_btn = 2131558736;
   public static final int chatting_video_data_area = 2131558733;
   public static final int checkbox = 2131558488;
   public static final int chronometer = 2131558784;
   public static final int clipPicturePage_OK = 2131558556;
   public static final int clipPicturePage_PicToClip = 2131558557;
   public static final int clipPicturePage_back = 2131558555;
   public static final int clipPicturePage_clipTitleBar = 2131558554;
   public static final int clipPicturePage_clipView = 2131558558;
   public static final int close = 2131558441;
   public static final int close_image_view = 2131558860;
   public static final int collapseActionView = 2131558455;
   public static final int collapse_calendar_view = 2131558857;
   public static final int contact_list = 2131558705;
   public static final int container = 2131558553;
   public static final int contentPanel = 2131558480;
   public static final int content_container = 2131558704;
   public static final int copy_msg = 2131558805;
   public static final int custom = 2131558486;
   public static final int customPanel = 2131558485;
   public static final int custom_layout = 2131558544;
   public static final int cutting_line = 2131558879;
   public static final int cutting_line_1 = 2131558642;
   public static final int cutting_line_2 = 2131558643;
   public static final int cutting_line_3 = 2131558645;
   public static final int cutting_line_4 = 2131558648;
   public static final int days = 2131558856;
   public static final int decode = 2131558405;
   public static final int decode_failed = 2131558406;
   public static final int decode_succeeded = 2131558407;
   public static final int decor_content_parent = 2131558494;
   public static final int default_activity_button = 2131558470;
   public static final int del_conversation = 2131558808;
   public static final int del_msg = 2131558806;
   public static final int dialog_layout = 2131558663;
   public static final int disableHome = 2131558427;
   public static final int divider = 2131558872;
   public static final int divider_top = 2131558671;
   public static final int edit_query = 2131558498;
   public static final int edittext_layout = 2131558757;
   public static final int emojicon = 2131558708;
   public static final int emojicon_menu_container = 2131558752;
   public static final int encode_failed = 2131558408;
   public static final int encode_succeeded = 2131558409;
   public static final int end = 2131558452;
   public static final int end_padder = 2131558818;
   public static final int error_item = 2131558699;
   public static final int et_mark = 2131558564;
   public static final int et_phone = 2131558571;
   public static final int et_remark = 2131558525;
   public static final int et_sendmessage = 2131558758;
   public static final int et_verification_code = 2131558573;
   public static final int expand_activities_button = 2131558468;
   public static final int expanded_menu = 2131558487;
   public static final int extend_menu = 2131558751;
   public static final int extend_menu_container = 2131558750;
   public static final int feedback_content = 2131558902;
   public static final int feedback_txtcount = 2131558901;
   public static final int fitCenter = 2131558446;
   public static final int fitEnd = 2131558447;
   public static final int fitStart = 2131558448;
   public static final int fitXY = 2131558449;
   public static final int fl_error_item = 2131558706;
   public static final int flashlight_switch = 2131558549;
   public static final int flashlight_switch_hint = 2131558550;
   public static final int floating_header = 2131558765;
   public static final int focusCrop = 2131558450;
   public static final int gridview = 2131558697;
   public static final int h_devider = 2131558679;
   public static final int header = 2131558718;
   public static final int heart_rate_view = 2131558659;
   public static final int hint_icon = 2131558551;
   public static final int hint_text = 2131558552;
   public static final int home = 2131558410;
   public static final int homeAsUp = 2131558428;
   public static final int horizontal = 2131558434;
   public static final int ib_drop = 2131558854;
   public static final int ib_next = 2131558855;
   public static final int ib_prev = 2131558853;
   public static final int icon = 2131558472;
   public static final int ifRoom = 2131558456;
   public static final int image = 2131558469;
   public static final int indicator = 2131558578;
   public static final int indicator_view = 2131558767;
   public static final int info = 2131558817;
   public static final int input_menu = 2131558700;
   public static final int item_1 = 2131558906;
   /**
    * Worked example at the top of the range: 2131558907 is 0x7F0D01FB, entry 507 of type 0x0D.
    * Every value in this class shares the 0x7F0D upper half, so all of them fall between
    * 2131558400 and 2131558907.
    */
   public static final int item_2 = 2131558907;
   public static final int item_background = 2131558904;
   public static final int item_stroke = 2131558905;
   public static final int iv_bluetooth_status = 2131558835;
   public static final int iv_call_icon = 2131558737;
   public static final int iv_close = 2131558821;
   public static final int iv_expression = 2131558709;
   public static final int iv_face_checked = 2131558761;
   public static final int iv_face_normal = 2131558760;
   public static final int iv_handsfree = 2131558794;
   public static final int iv_icon = 2131558745;
   public static final int iv_image = 2131558676;
   public static final int iv_left = 2131558836;
   public static final int iv_logo = 2131558569;
   public static final int iv_measure_state = 2131558889;
   public static final int iv_mute = 2131558793;
   public static final int iv_red_hint = 2131558886;
   public static final int iv_right = 2131558837;
   public static final int iv_status = 2131558830;
   public static final int iv_switch_close = 2131558772;
   public static final int iv_switch_open = 2131558771;
   public static final int iv_top = 2131558666;
   public static final int iv_unread_voice = 2131558740;
   public static final int iv_useful_expressions = 2131558639;
   public static final int iv_userhead = 2131558721;
   public static final int iv_version_hint = 2131558612;
   public static final int iv_voice = 2131558738;
   public static final int launch_product_query = 2131558411;
   public static final int left_image = 2131558775;
   public static final int left_layout = 2131558774;
   public static final int left_view = 2131558894;
   public static final int line1 = 2131558814;
   public static final int line3 = 2131558816;
   public static final int list = 2131558694;
   public static final int listMode = 2131558424;
   public static final int list_itease_layout = 2131558710;
   public static final int list_item = 2131558471;
   public static final int list_view = 2131558533;
   public static final int ll_blood_pressure = 2131558616;
   public static final int ll_bottom_container = 2131558791;
   public static final int ll_bp_legend = 2131558527;
   public static final int ll_btns = 2131558781;
   public static final int ll_coming_call = 2131558796;
   public static final int ll_des = 2131558625;
   public static final int ll_face_container = 2131558695;
   public static final int ll_glucose = 2131558615;
   public static final int ll_heart_rate_content = 2131558803;
   public static final int ll_info = 2131558602;
   public static final int ll_loading = 2131558730;
   public static final int ll_measure_oxygen = 2131558617;
   public static final int ll_menu = 2131558672;
   public static final int ll_opt = 2131558680;
   public static final int ll_phone = 2131558570;
   public static final int ll_picker = 2131558875;
   public static final int ll_remark = 2131558524;
   public static final int ll_resize = 2131558531;
   public static final int ll_surface_baseline = 2131558790;
   public static final int ll_top_container = 2131558782;
   public static final int ll_value = 2131558838;
   public static final int ll_voice_control = 2131558792;
   public static final int loading_layout = 2131558688;
   public static final int local_surface = 2131558789;
   public static final int measure_navigator = 2131558622;
   public static final int media_actions = 2131558812;
   public static final int message = 2131558717;
   public static final int message_list = 2131558701;
   public static final int mic_image = 2131558777;
   public static final int middle = 2131558453;
   public static final int miv_doctor = 2131558579;
   public static final int miv_health_data = 2131558581;
   public static final int miv_health_measure = 2131558582;
   public static final int miv_hotline = 2131558580;
   public static final int msg_state = 2131558716;
   public static final int msg_status = 2131558741;
   public static final int multiply = 2131558436;
   public static final int name = 2131558715;
   public static final int navigation_bar = 2131558653;
   public static final int negative_button = 2131558863;
   public static final int never = 2131558457;
   public static final int none = 2131558429;
   public static final int normal = 2131558425;
   public static final int np__decrement = 2131558412;
   public static final int np__increment = 2131558413;
   public static final int np__numberpicker_input = 2131558819;
   public static final int open = 2131558442;
   public static final int opposite_surface = 2131558780;
   public static final int oximeter_battery_level = 2131558620;
   public static final int oxygen_data_surface_view = 2131558655;
   public static final int oxygen_legend_view = 2131558662;
   public static final int oxygen_value_view = 2131558657;
   public static final int pager = 2131558577;
   public static final int pager_view = 2131558766;
   public static final int parentPanel = 2131558476;
   public static final int pb_dialog = 2131558684;
   public static final int pb_load_local = 2131558687;
   public static final int percentage = 2131558731;
   public static final int pi_value_view = 2131558658;
   public static final int positive_button = 2131558864;
   public static final int pressure_view = 2131558624;
   public static final int preview_view = 2131558542;
   public static final int primary_menu = 2131558707;
   public static final int primary_menu_container = 2131558749;
   public static final int progressBar = 2131558689;
   public static final int progress_bar = 2131558724;
   public static final int progress_circular = 2131558414;
   public static final int progress_horizontal = 2131558415;
   public static final int query = 2131558746;
   public static final int quit = 2131558416;
   public static final int radio = 2131558490;
   public static final int reading_layout = 2131558674;
   public static final int recording_hint = 2131558778;
   public static final int restart_preview = 2131558417;
   public static final int return_scan_result = 2131558418;
   public static final int right_image = 2131558635;
   public static final int right_image_1 = 2131558584;
   public static final int right_image_2 = 2131558587;
   public static final int right_image_3 = 2131558590;
   public static final int right_image_4 = 2131558593;
   public static final int right_layout = 2131558776;
   public static final int right_view = 2131558895;
   public static final int rl_about_jia_ping = 2131558608;
   public static final int rl_bottom = 2131558753;
   public static final int rl_bp_content = 2131558833;
   public static final int rl_bp_data = 2131558562;
   public static final int rl_content = 2131558799;
   public static final int rl_data = 2131558656;
   public static final int rl_dbp = 2131558589;
   public static final int rl_define = 2131558667;
   public static final int rl_delete = 2131558668;
   public static final int rl_face = 2131558759;
   public static final int rl_feedback = 2131558607;
   public static final int rl_glucose_data = 2131558561;
   public static final int rl_glucose_value = 2131558880;
   public static final int rl_heart_rate = 2131558521;
   public static final int rl_mark = 2131558660;
   public static final int rl_measure_time = 2131558583;
   public static final int rl_my_doctor = 2131558609;
   public static final int rl_my_info = 2131558600;
   public static final int rl_oxygen = 2131558596;
   public static final int rl_oxygen_content = 2131558800;
   public static final int rl_oxygen_data = 2131558563;
   public static final int rl_pi = 2131558598;
   public static final int rl_picture = 2131558744;
   public static final int rl_promotions = 2131558576;
   public static final int rl_sbp = 2131558586;
   public static final int rl_sbp_dbp = 2131558513;
   public static final int rl_time = 2131558637;
   public static final int rl_time_zone = 2131558632;
   public static final int rl_version = 2131558610;
   public static final int root = 2131558773;
   public static final int root_layout = 2131558779;
   public static final int root_view = 2131558575;
   public static final int rule_wheel = 2131558629;
   public static final int screen = 2131558437;
   public static final int scrollIndicatorDown = 2131558484;
   public static final int scrollIndicatorUp = 2131558481;
   public static final int scrollView = 2131558482;
   public static final int scroll_view = 2131558769;
   public static final int sdv_activities = 2131558829;
   public static final int sdv_avatar = 2131558601;
   public static final int search_badge = 2131558500;
   public static final int search_bar = 2131558499;
   public static final int search_bar_view = 2131558703;
   public static final int search_book_contents_failed = 2131558419;
   public static final int search_book_contents_succeeded = 2131558420;
   public static final int search_button = 2131558501;
   public static final int search_clear = 2131558747;
   public static final int search_close_btn = 2131558506;
   public static final int search_edit_frame = 2131558502;
   public static final int search_go_btn = 2131558508;
   public static final int search_mag_icon = 2131558503;
   public static final int search_plate = 2131558504;
   public static final int search_src_text = 2131558505;
   public static final int search_voice_btn = 2131558509;
   public static final int select_day = 2131558869;
   public static final int select_dialog_listview = 2131558510;
   public static final int select_hour = 2131558870;
   public static final int select_minute = 2131558871;
   public static final int select_month = 2131558868;
   public static final int select_number = 2131558874;
   public static final int select_number_decimal = 2131558878;
   public static final int select_number_ones = 2131558877;
   public static final int select_number_tens = 2131558876;
   public static final int select_year = 2131558867;
   public static final int selected_view = 2131558421;
   public static final int sex = 2131558604;
   public static final int shortcut = 2131558489;
   public static final int showCustom = 2131558430;
   public static final int showHome = 2131558431;
   public static final int showTitle = 2131558432;
   public static final int sidebar = 2131558764;
   public static final int signature = 2131558719;
   public static final int spacer = 2131558475;
   public static final int split_action_bar = 2131558422;
   public static final int src_atop = 2131558438;
   public static final int src_in = 2131558439;
   public static final int src_over = 2131558440;
   public static final int status_bar_latest_event_content = 2131558811;
   public static final int submit = 2131558903;
   public static final int submit_area = 2131558507;
   public static final int tabMode = 2131558426;
   public static final int tab_bar = 2131558768;
   public static final int tab_container = 2131558770;
   public static final int tag_conversation = 2131558807;
   public static final int text = 2131558692;
   public static final int text2 = 2131558815;
   public static final int textSpacerNoButtons = 2131558483;
   public static final int textView = 2131558690;
   public static final int time = 2131558714;
   public static final int timestamp = 2131558720;
   /**
    * One name gives one constant, however many layouts declare it. A lookup by title returns
    * whichever matching view sits in the hierarchy being searched, not a view from a particular
    * layout.
    */
   public static final int title = 2131558473;
   public static final int title_bar = 2131558698;
   public static final int title_left_button = 2131558546;
   public static final int title_left_layout = 2131558545;
   public static final int title_list = 2131558822;
   public static final int title_mid_layout = 2131558547;
   public static final int title_mid_textview = 2131558548;
   public static final int title_template = 2131558478;
   public static final int top = 2131558463;
   public static final int topBar_back = 2131558824;
   public static final int topBar_backIMG = 2131558825;
   public static final int topBar_bg = 2131558823;
   public static final int topBar_pageTitle = 2131558826;
   public static final int topBar_rightTitle = 2131558827;
   public static final int topBar_rightTitleIMG = 2131558828;
   public static final int topPanel = 2131558477;
   public static final int triangle = 2131558460;
   public static final int tvLoad = 2131558685;
   public static final int tv_ack = 2131558742;
   public static final int tv_battery_level = 2131558896;
   public static final int tv_bp_description = 2131558834;
   public static final int tv_bp_state = 2131558519;
   public static final int tv_bp_unit = 2131558515;
   public static final int tv_call_monitor = 2131558788;
   public static final int tv_call_state = 2131558783;
   public static final int tv_cancel = 2131558673;
   public static final int tv_chatcontent = 2131558729;
   public static final int tv_content = 2131558820;
   public static final int tv_content1 = 2131558646;
   public static final int tv_content2 = 2131558649;
   public static final int tv_dbp = 2131558516;
   public static final int tv_dbp_unit = 2131558591;
   public static final int tv_dbp_value = 2131558518;
   public static final int tv_delivered = 2131558743;
   public static final int tv_description = 2131558605;
   public static final int tv_doctor_flag = 2131558568;
   public static final int tv_file_name = 2131558725;
   public static final int tv_file_size = 2131558726;
   public static final int tv_file_state = 2131558727;
   public static final int tv_glucose_description = 2131558882;
   public static final int tv_good_at = 2131558644;
   public static final int tv_heart_rate = 2131558595;
   public static final int tv_heart_rate_description = 2131558804;
   public static final int tv_heart_rate_state = 2131558523;
   public static final int tv_heart_rate_unit = 2131558594;
   public static final int tv_heart_rate_value = 2131558522;
   public static final int tv_hot_line = 2131558884;
   public static final int tv_intro = 2131558650;
   public static final int tv_introduce = 2131558511;
   public static final int tv_is_p2p = 2131558785;
   public static final int tv_length = 2131558739;
   public static final int tv_list_view_title = 2131558532;
   public static final int tv_location = 2131558728;
   public static final int tv_mark = 2131558661;
   public static final int tv_measure_time = 2131558585;
   public static final int tv_measure_time_title = 2131558592;
   public static final int tv_measure_time_zone = 2131558634;
   public static final int tv_message = 2131558861;
   public static final int tv_name = 2131558603;
   public static final int tv_network_status = 2131558787;
   public static final int tv_nick = 2131558786;
   public static final int tv_normal_range = 2131558630;
   public static final int tv_oxygen = 2131558801;
   public static final int tv_oxygen_description = 2131558802;
   public static final int tv_oxygen_value = 2131558597;
   public static final int tv_phone = 2131558606;
   public static final int tv_pi = 2131558898;
   public static final int tv_pi_value = 2131558599;
   public static final int tv_positive = 2131558900;
   public static final int tv_promotions_title = 2131558899;
   public static final int tv_sbp = 2131558514;
   public static final int tv_sbp_unit = 2131558588;
   public static final int tv_sbp_value = 2131558517;
   public static final int tv_state = 2131558621;
   public static final int tv_status = 2131558831;
   public static final int tv_text = 2131558865;
   public static final int tv_time = 2131558839;
   public static final int tv_time_zone = 2131558636;
   public static final int tv_tip = 2131558678;
   public static final int tv_tips = 2131558832;
   public static final int tv_title = 2131558627;
   public static final int tv_unit = 2131558881;
   public static final int tv_useful_expressions = 2131558640;
   public static final int tv_userid = 2131558723;
   public static final int tv_value = 2131558628;
   public static final int tv_version = 2131558613;
   public static final int tv_version_title = 2131558611;
   public static final int tv_work_for = 2131558647;
   public static final int tv_world = 2131558526;
   public static final int underline = 2131558461;
   public static final int unread_msg_number = 2131558713;
   public static final int up = 2131558423;
   public static final int useLogo = 2131558433;
   public static final int vPager = 2131558696;
   public static final int v_devider = 2131558682;
   public static final int vertical = 2131558435;
   public static final int view_blood_oxygen_status = 2131558618;
   public static final int view_bluetooth = 2131558619;
   public static final int view_bp_level_legend = 2131558528;
   public static final int view_calendar = 2131558530;
   public static final int view_center = 2131558891;
   public static final int view_close = 2131558859;
   public static final int view_cutting_line = 2131558520;
   public static final int view_cutting_line_2 = 2131558529;
   public static final int view_heart_rate_legend = 2131558883;
   public static final int view_left_line = 2131558887;
   public static final int view_legend = 2131558846;
   public static final int view_light_line = 2131558890;
   public static final int view_low = 2131558844;
   public static final int view_measure_state = 2131558623;
   public static final int view_measure_time = 2131558638;
   public static final int view_measure_time_zone = 2131558633;
   public static final int view_middle_line = 2131558888;
   public static final int view_mild = 2131558842;
   public static final int view_moderate = 2131558841;
   public static final int view_normal = 2131558843;
   public static final int view_severe = 2131558840;
   public static final int view_split = 2131558631;
   public static final int view_title1 = 2131558669;
   public static final int view_title2 = 2131558670;
   public static final int view_triangle = 2131558845;
   public static final int viewfinder_view = 2131558543;
   public static final int voice_recorder = 2131558702;
   public static final int vp_calendar = 2131558858;
   public static final int vs_feedback_success = 2131558567;
   public static final int waring_content = 2131558677;
   public static final int warning_title = 2131558675;
   public static final int web_view = 2131558651;
   public static final int week_1 = 2131558847;
   public static final int week_2 = 2131558848;
   public static final int week_3 = 2131558849;
   public static final int week_4 = 2131558850;
   public static final int week_5 = 2131558851;
   public static final int week_6 = 2131558852;
   public static final int wepay_content_view_stub = 2131558654;
   public static final int withText = 2131558458;
   public static final int wrap_content = 2131558459;

   /**
    * All members are static, so an instance of this class carries no state.
    */
   public id() {
   }
        public static final int add = 2131558912;
        public static final int animated_card_container = 2131558913;
        public static final int animated_view = 2131558914;
        /** The code's name for sdv_avatar. **/
        public static final int avatar_view = 2131558601;
        public static final int average_pressure_text = 2131558915;
        /** The code's name for pager_view. **/
        public static final int banner_pager = 2131558766;
        /** The code's name for tv_good_at. **/
        public static final int be_good_at_view = 2131558644;
        public static final int blue_tooth_image = 2131558916;
        public static final int bluetooth_image = 2131558917;
        /** The code's name for view_bp_level_legend. **/
        public static final int bpLevelLegend = 2131558528;
        public static final int bp_description2 = 2131558918;
        public static final int btn_message = 2131558919;
        public static final int button_filter = 2131558920;
        public static final int button_next = 2131558921;
        public static final int cache_size_view = 2131558922;
        public static final int cancel = 2131558923;
        public static final int cancel_button = 2131558924;
        public static final int card_blood_oxygen = 2131558925;
        public static final int card_blood_pressure = 2131558926;
        public static final int card_bp_value = 2131558927;
        public static final int card_glucose = 2131558928;
        public static final int card_heart_rate_value = 2131558929;
        /** The code's name for cb_box. **/
        public static final int cb_option = 2131558866;
        /** The code's name for miv_doctor. **/
        public static final int chat_item = 2131558579;
        public static final int commit = 2131558930;
        public static final int confirm_button = 2131558931;
        /** The code's name for copy_msg. **/
        public static final int copy_message = 2131558805;
        public static final int count_text = 2131558932;
        /** The code's name for miv_health_data. **/
        public static final int data_item = 2131558581;
        public static final int day_picker = 2131558933;
        public static final int dbp_description = 2131558934;
        public static final int dbp_select_value = 2131558935;
        public static final int dbp_unit = 2131558936;
        public static final int dbp_value = 2131558937;
        public static final int define_submit_button = 2131558938;
        public static final int delete = 2131558939;
        /** The code's name for del_msg. **/
        public static final int delete_message = 2131558806;
        public static final int delete_submit_button = 2131558940;
        public static final int dial = 2131558941;
        /** The code's name for tv_intro. **/
        public static final int doctor_intro_view = 2131558650;
        public static final int edit = 2131558942;
        public static final int edit_memo = 2131558943;
        public static final int expression_count = 2131558944;
        public static final int expression_input = 2131558945;
        public static final int gender_icon = 2131558946;
        public static final int heart_rate_card = 2131558947;
        public static final int heart_rate_description = 2131558948;
        public static final int heart_rate_description2 = 2131558949;
        public static final int heart_rate_label = 2131558950;
        public static final int heart_rate_title = 2131558951;
        public static final int heart_rate_unit = 2131558952;
        public static final int heart_rate_value = 2131558953;
        public static final int heart_rate_value_text = 2131558954;
        /** The code's name for miv_hotline. **/
        public static final int hotline_item = 2131558580;
        public static final int hour_picker = 2131558955;
        public static final int icon_bt_status = 2131558956;
        public static final int image_drawable = 2131558957;
        public static final int item_image = 2131558958;
        /** The code's name for tv_text. **/
        public static final int item_text = 2131558865;
        public static final int layout_heart_rate = 2131558959;
        public static final int layout_select_date_time = 2131558960;
        public static final int layout_select_dbp = 2131558961;
        public static final int layout_select_sbp = 2131558962;
        public static final int left_line = 2131558963;
        /** The code's name for bt_logout. **/
        public static final int logout_button = 2131558614;
        public static final int main_item_hint_view = 2131558964;
        public static final int main_item_text = 2131558965;
        public static final int manual_input_memo = 2131558966;
        public static final int manual_input_scroll_view = 2131558967;
        public static final int measure_blood_pressure_text = 2131558968;
        public static final int measure_glucose_value = 2131558969;
        public static final int measure_icon = 2131558970;
        /** The code's name for miv_health_measure. **/
        public static final int measure_item = 2131558582;
        public static final int measure_navigator_view = 2131558971;
        public static final int measure_time = 2131558972;
        public static final int measure_time_interval = 2131558973;
        public static final int measure_time_interval_widget = 2131558974;
        public static final int measure_time_widget = 2131558975;
        public static final int member_card_view = 2131558976;
        public static final int memo_count = 2131558977;
        public static final int middle_line = 2131558978;
        public static final int minute_picker = 2131558979;
        public static final int month_picker = 2131558980;
        public static final int my_doctor_user_title_view = 2131558981;
        public static final int ones_picker = 2131558982;
        public static final int oxygen_card = 2131558983;
        public static final int oxygen_description = 2131558984;
        public static final int oxygen_label = 2131558985;
        public static final int oxygen_value = 2131558986;
        public static final int oxygen_wave = 2131558987;
        public static final int panel_background = 2131558988;
        public static final int panel_date = 2131558989;
        public static final int panel_heart_rate = 2131558990;
        public static final int panel_oxygen = 2131558991;
        public static final int panel_pi = 2131558992;
        public static final int panel_result = 2131558993;
        public static final int panel_status = 2131558994;
        public static final int pi_value = 2131558995;
        public static final int promotions_img = 2131558996;
        /** The code's name for tv_promotions_title. **/
        public static final int promotions_title = 2131558899;
        public static final int pulse_rate_value = 2131558997;
        public static final int range = 2131558998;
        public static final int right_button = 2131558999;
        public static final int right_line = 2131559000;
        /** The code's name for rl_about_jia_ping. **/
        public static final int rl_about = 2131558608;
        /** The code's name for rl_version. **/
        public static final int rl_check_update = 2131558610;
        /** The code's name for rl_my_doctor. **/
        public static final int rl_my_doctors = 2131558609;
        public static final int ruler_wheel = 2131559001;
        public static final int save_button = 2131559002;
        public static final int sbp_description = 2131559003;
        public static final int sbp_select_value = 2131559004;
        public static final int sbp_unit = 2131559005;
        public static final int sbp_value = 2131559006;
        public static final int select_date_time_value = 2131559007;
        public static final int shape_background = 2131559008;
        public static final int start_measure_button = 2131559009;
        public static final int submit_button = 2131559010;
        public static final int tens_picker = 2131559011;
        public static final int tenths_picker = 2131559012;
        public static final int text_description = 2131559013;
        public static final int text_level = 2131559014;
        public static final int text_level_description = 2131559015;
        public static final int text_operation_hint = 2131559016;
        public static final int text_percentage = 2131559017;
        public static final int text_status_subtitle = 2131559018;
        public static final int text_status_title = 2131559019;
        public static final int text_title = 2131559020;
        public static final int text_unit = 2131559021;
        public static final int text_value = 2131559022;
        public static final int text_value_date = 2131559023;
        public static final int text_value_heart_rate = 2131559024;
        public static final int text_value_oxygen = 2131559025;
        public static final int text_value_pi = 2131559026;
        public static final int top_right = 2131559027;
        /** The code's name for tv_hot_line. **/
        public static final int tv_hotline = 2131558884;
        /** The code's name for iv_version_hint. **/
        public static final int unread_badge_version = 2131558612;
        public static final int used_used_expressions = 2131559028;
        public static final int useful_expression_list = 2131559029;
        public static final int user_avatar_view = 2131559030;
        public static final int user_mobile_view = 2131559031;
        public static final int user_name_view = 2131559032;
        public static final int value_picker = 2131559033;
        public static final int view_battery = 2131559034;
        public static final int view_battery_level = 2131559035;
        public static final int view_connect_bt_device = 2131559036;
        public static final int view_navigator = 2131559037;
        public static final int view_progress_stroke = 2131559038;
        /** The code's name for tv_work_for. **/
        public static final int work_for_view = 2131558647;
        public static final int year_picker = 2131559039;
}

/**
 * Holds identifiers of integer resources, not the integers themselves; the actual number is read
 * through Resources.getInteger with one of these values. All fields share the type byte 0x0B,
 * while R$id uses 0x0D. The two ranges, 2131427328 to 2131427337 here and 2131558400 to 2131558907
 * there, therefore never overlap.
 */
public static final class integer {
   public static final int abc_config_activityDefaultDur = 2131427329;
   public static final int abc_config_activityShortDur = 2131427330;
   /**
    * 2131427328 is 0x7F0B0000, entry 0 of this type. It is declared after entries with higher
    * values because the order is alphabetical.
    */
   public static final int abc_max_action_buttons = 2131427328;
   public static final int cancel_button_image_alpha = 2131427331;
   public static final int default_circle_indicator_orientation = 2131427332;
   public static final int default_title_indicator_footer_indicator_style = 2131427333;
   public static final int default_title_indicator_line_position = 2131427334;
   public static final int default_underline_indicator_fade_delay = 2131427335;
   public static final int default_underline_indicator_fade_length = 2131427336;
   /**
    * 2131427337 is 0x7F0B0009, the highest entry here. The ten fields use entries 0 through 9.
    */
   public static final int status_bar_notification_info_maxnum = 2131427337;

   /**
    * All members are static, so an instance of this class carries no state.
    */
   public integer() {
   }
}

    /** Layouts. Those that the code names by number keep that number. */
    public static final class layout {
        /** Layout of ChatActivity. **/
        public static final int activity_chat = 2130968606;
        /** Layout of MainActivity. **/
        public static final int activity_main = 2130968614;
        /** Layout of PromotionsActivity. **/
        public static final int activity_promotions = 2130968627;
        /** Layout of SplashActivity. **/
        public static final int activity_splash = 2130968629;
        /** Layout of BluetoothConnectView. **/
        public static final int view_bluetooth_connect = 2130968712;
        /** Layout of HotlineDialogFragment. **/
        public static final int dialog_hotline = 2130968732;
        /** Layout of MainItemView. **/
        public static final int view_main_item = 2130968733;
        /** Layout of the head of MainActivity's navigation bar. **/
        public static final int view_main_nav_head = 2130968734;
        /** Layout of MeasureMainItemView. **/
        public static final int view_measure_main_item = 2130968735;
        /** Layout of a page of the promotions banner. **/
        public static final int item_promotions = 2130968743;
        public static final int activity_about = 2130968832;
        public static final int activity_add_blood_oxygen = 2130968833;
        public static final int activity_calendar_data_base = 2130968834;
        public static final int activity_camera = 2130968835;
        public static final int activity_confirm_dialog = 2130968836;
        public static final int activity_data_main = 2130968837;
        public static final int activity_define_useful_expression = 2130968838;
        public static final int activity_delete_useful_expression = 2130968839;
        public static final int activity_feedback = 2130968840;
        public static final int activity_login = 2130968841;
        public static final int activity_manual_add_bp = 2130968842;
        public static final int activity_manual_input = 2130968843;
        public static final int activity_measure_blood_oxygen = 2130968844;
        public static final int activity_measure_blood_pressure = 2130968845;
        public static final int activity_measure_main = 2130968846;
        public static final int activity_my_info = 2130968847;
        public static final int activity_oxygen_data = 2130968848;
        public static final int activity_oxygen_result = 2130968849;
        public static final int blood_pressure_result = 2130968850;
        public static final int blood_presure_dialog = 2130968851;
        public static final int body_glucose_test_result = 2130968852;
        public static final int date_time_picker = 2130968853;
        public static final int dialog_oxygen_result = 2130968854;
        public static final int drop_down_menu = 2130968855;
        public static final int drop_down_menu_tall = 2130968856;
        public static final int float_picker = 2130968857;
        public static final int item_calendar_bottom_bp = 2130968858;
        public static final int item_calendar_bottom_glucose = 2130968859;
        public static final int item_calendar_bottom_oxygen = 2130968860;
        public static final int item_chat_quickly_add = 2130968861;
        public static final int item_chat_quickly_chat = 2130968862;
        public static final int item_quickly_add = 2130968863;
        public static final int me_activity = 2130968864;
        public static final int measure_navigator_view = 2130968865;
        public static final int menu_of_chatrow = 2130968866;
        public static final int menu_of_conversation_list = 2130968867;
        public static final int my_doctor_activity = 2130968868;
        public static final int number_picker = 2130968869;
        public static final int useful_expressions = 2130968870;
        public static final int view_blood_oxygen_status = 2130968871;
        public static final int view_bp_data_item = 2130968872;
        public static final int view_bp_level_legend = 2130968873;
        public static final int view_bp_level_legend_item = 2130968874;
        public static final int view_calendar_item_view = 2130968875;
        public static final int view_calendar_view = 2130968876;
        public static final int view_collapse_calendar_view_new = 2130968877;
        public static final int view_data_main_item = 2130968878;
        public static final int view_glucose_item = 2130968879;
        public static final int view_heart_rate = 2130968880;
        public static final int view_heart_rate_legend = 2130968881;
        public static final int view_heart_rate_legend_2 = 2130968882;
        public static final int view_navigation_bar = 2130968883;
        public static final int view_oximeter_battery_level = 2130968884;
        public static final int view_oxygen_item = 2130968885;
        public static final int view_pi_value = 2130968886;
        public static final int view_week = 2130968887;
        public static final int view_week_item = 2130968888;
        public static final int viewstub_guidance_viewpage = 2130968889;
        /** Layout of SelectPicNewActivity. **/
        public static final int activity_select_pic = 2130969664;
        /** Layout of BaseNavigationActivity: the navigation bar above the screen's own layout. **/
        public static final int activity_base2 = 2130969665;
        /** Chat UI library (com.easemob.easeui): the chat screen, a message row, the video call screen. **/
        public static final int ease_fragment_chat = 2130969728;
        public static final int ease_row_message = 2130969729;
        public static final int ease_activity_video_call = 2130969730;
        /** Layout of BloodPressureResultActivity. **/
        public static final int activity_blood_pressure_result = 2130969856;
        /** The success view of FeedbackActivity (its ViewStub vs_feedback_success). **/
        public static final int viewstub_feedback_success = 2130970304;
    }

    /** Drawables. */
    public static final class drawable {
        /** The connecting animation of BluetoothConnectView (an AnimationDrawable). **/
        public static final int anim_bluetooth_connecting = 2130837573;
        /** Placeholder of a promotions banner image. **/
        public static final int promotions_placeholder = 2130837816;
        /** Background of the navigation bar's left view on the main screen. **/
        public static final int navigation_left_background = 2130837837;
        public static final int check_bluetooth_state_connected = 2130838016;
        public static final int check_bluetooth_state_icon = 2130838017;
        public static final int check_bluetooth_state_icon02 = 2130838018;
        public static final int circle_blue_bg_selector = 2130838019;
        public static final int dialog_background = 2130838020;
        public static final int ic_launcher = 2130838021;
        public static final int ic_launcher_round = 2130838022;
        public static final int layer_list_day_view_select_true = 2130838023;
        public static final int measure_button_bg_animate = 2130838024;
        public static final int shape_day_view_enable_false = 2130838025;
        public static final int shape_day_view_select_false = 2130838026;
        public static final int transparent = 2130838027;
        public static final int transparent_all = 2130838028;
        /** The ring of the glucose result (a GradientDrawable). **/
        public static final int shape_glucose_result_ring = 2130839360;
        public static final int vector_plus = 2130838029;
        /** The value chip of a record row in the calendars. */
        public static final int shape_data_value = 2130839296;
        /** The measure navigator's steps, the heart-rate tile, the result dialog's cards. **/
        public static final int selector_navigator_step = 2130839424;
        /** The heart-rate tile, the result dialog's cards. **/
        public static final int layer_heart_rate_background = 2130839425;
        public static final int shape_oxygen_card = 2130839426;
        public static final int shape_heart_rate_card = 2130839427;
        /** The steps of MeasureNavigatorView (selected or not). **/
        public static final int measure_step = 2130839488;
        /** The cards of BloodPressureResultDialog, each a GradientDrawable of its own. **/
        public static final int card_bp_value_background = 2130839489;
        public static final int card_heart_rate_value_background = 2130839490;
    }

    /** Images; the common DrawableIds table holds the same numbers. */
    public static final class mipmap {
        public static final int blood_pressure_history_icon_selector = 2130903296;
        public static final int ic_about_xhk = 2130903041;
        public static final int ic_arrow_right = 2130903044;
        public static final int ic_bgldata = 2130903045;
        /** Default idle/connected icon of BluetoothConnectView. **/
        public static final int ic_bluetooth_idle = 2130903053;
        /** Default left image of BluetoothConnectView. **/
        public static final int ic_bluetooth_left = 2130903072;
        /** Default right image of BluetoothConnectView. **/
        public static final int ic_bluetooth_right = 2130903093;
        public static final int ic_bpdata = 2130903056;
        public static final int ic_data_bp = 2130903060;
        public static final int ic_data_glucose = 2130903061;
        public static final int ic_data_oxygen = 2130903062;
        /** The default avatar in the main screen's navigation bar. **/
        public static final int ic_default_avatar = 2130903063;
        public static final int ic_guide_doctor_1 = 2130903067;
        public static final int ic_guide_doctor_2 = 2130903068;
        public static final int ic_kjtc = 2130903073;
        public static final int ic_kjtc_hl = 2130903074;
        public static final int ic_launch_bottom = 2130903075;
        public static final int ic_launch_middle = 2130903076;
        public static final int ic_launch_top = 2130903077;
        public static final int ic_logo = 2130903079;
        public static final int ic_lwh = 2130903080;
        public static final int ic_man = 2130903081;
        public static final int ic_mb = 2130903082;
        public static final int ic_mima = 2130903087;
        public static final int ic_notification_small = 2130903090;
        public static final int ic_sface = 2130903099;
        public static final int ic_w_line = 2130903104;
        public static final int ic_welcome_1 = 2130903105;
        public static final int ic_welcome_2 = 2130903106;
        public static final int ic_welcome_3 = 2130903107;
        public static final int ic_woman = 2130903108;
        public static final int ic_xyyby = 2130903109;
        public static final int ic_xyybz = 2130903110;
        public static final int measure_pressure_point = 2130903297;
        public static final int measure_pressure_tip = 2130903298;
    }

    /** Styles and themes. */
    public static final class style {
        public static final int AppTheme = 2131361792;
        public static final int FullHeightDialog = 2131361793;
        public static final int Input_Dialog = 2131361794;
        public static final int PopupAnimation = 2131361795;
    }

    /** Attributes of the custom views. */
    public static final class attr {
        public static final int state_current = 2130772224;
        public static final int batteryStyle = 2130772225;
        public static final int batteryColor = 2130772226;
        public static final int batteryOutlineColor = 2130772227;
        public static final int batteryPercentage = 2130772228;
        public static final int item_background = 2130772229;
        public static final int item_icon = 2130772230;
        public static final int item_description_text = 2130772231;
        public static final int item_show_cutting_line = 2130772232;
        public static final int left_drawable = 2130772233;
        public static final int right_drawable = 2130772234;
        public static final int idle_drawable = 2130772235;
        public static final int navigator_icon = 2130772236;
        public static final int legend_color = 2130772237;
        public static final int legend_name = 2130772238;
        public static final int h_legend_color = 2130772239;
        public static final int h_legend_name = 2130772240;
    }

    /** Attribute arrays of the custom views, each with the index of every attribute in it. */
    public static final class styleable {
        public static final int[] Battery = { 0x7f010101, 0x7f010102, 0x7f010103, 0x7f010104 };
        public static final int Battery_batteryStyle = 0;
        public static final int Battery_batteryColor = 1;
        public static final int Battery_batteryOutlineColor = 2;
        public static final int Battery_batteryPercentage = 3;
        public static final int[] More = { 0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108 };
        public static final int More_item_background = 0;
        public static final int More_item_icon = 1;
        public static final int More_item_description_text = 2;
        public static final int More_item_show_cutting_line = 3;
        public static final int[] bluetooth_connect_view = { 0x7f010109, 0x7f01010a, 0x7f01010b };
        public static final int bluetooth_connect_view_left_drawable = 0;
        public static final int bluetooth_connect_view_right_drawable = 1;
        public static final int bluetooth_connect_view_idle_drawable = 2;
        public static final int[] MeasureNavigatorView = { 0x7f01010c };
        public static final int MeasureNavigatorView_navigator_icon = 0;
        public static final int[] bp_legend = { 0x7f01010d, 0x7f01010e };
        public static final int bp_legend_legend_color = 0;
        public static final int bp_legend_legend_name = 1;
        public static final int[] heart_rate_legend = { 0x7f01010f, 0x7f010110 };
        public static final int heart_rate_legend_h_legend_color = 0;
        public static final int heart_rate_legend_h_legend_name = 1;
    }
}
