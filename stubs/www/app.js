/*
 * Stand-in for the app's hybrid web app: the script of stubs/www/index.html. It draws one page per
 * hash route, calls the stand-in server's API (form posts, JSON replies {code, message, data}; code 1
 * means not logged in) and the app's native plugin "Activity" through cordova.exec.
 */

/* Setting: the server the pages call when loaded from the app's assets (the login screen's server
   dialog offers the same host). A page served by the server itself calls the host it came from. */
var API_HOST = 'localhost:8443';
var API = location.protocol === 'https:' ? 'https://' + location.host : 'https://' + API_HOST;

function $(id) {
    return document.getElementById(id);
}

function say(text) {
    $('msg').textContent = text || '';
}

/* Calls the app's plugin "Activity"; without the Cordova bridge (a page served by the server) it reports an error. */
function plugin(action, args, ok, fail) {
    if (window.cordova) {
        cordova.exec(ok, fail || say, 'Activity', action, args || []);
    } else if (fail) {
        fail('请在应用中打开');
    }
}

/* Posts a form to the server; ok gets the reply when code is 0, code 1 opens the login screen. */
function post(path, fields, ok) {
    var body = [];
    for (var k in fields) {
        body.push(encodeURIComponent(k) + '=' + encodeURIComponent(fields[k]));
    }
    var xhr = new XMLHttpRequest();
    xhr.open('POST', API + path);
    xhr.withCredentials = true;
    xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    xhr.onload = function () {
        var r = JSON.parse(xhr.responseText);
        if (r.code === 0) {
            ok(r);
        } else {
            say(r.message);
        }
        if (r.code === 1) {
            plugin('showLoginView');
        }
    };
    xhr.onerror = function () {
        say('网络错误');
    };
    xhr.send(body.join('&'));
}

/* Fills the page with the given HTML and gives a handler to each button id. */
function draw(title, html, handlers) {
    $('title').textContent = title;
    $('page').innerHTML = html;
    say('');
    for (var id in handlers) {
        $(id).onclick = handlers[id];
    }
}

function val(id) {
    return $(id).value.trim();
}

function sendSms() {
    post('/UserApi/sendSms', {phone: val('phone')}, function () {
        say('验证码已发送');
    });
}

function done(r) {
    alert(r.message || '操作成功');
    back();
}

function back() {
    if (window.cordova) {
        plugin('gotoBack');
    } else {
        history.back();
    }
}

var pages = {
    'user/resetPwd': function () {
        draw('忘记密码', '<input id="phone" placeholder="手机号码"><button id="sms">获取验证码</button>' +
            '<input id="code" placeholder="验证码"><input id="pwd" type="password" placeholder="新密码（6-16位）">' +
            '<button id="ok">重置密码</button>', {
            sms: sendSms,
            ok: function () {
                post('/UserApi/resetPwd', {phone: val('phone'), sms_verify: val('code'), password: val('pwd')}, done);
            }
        });
    },
    'user/changePwd': function () {
        draw('密码修改', '<input id="old" type="password" placeholder="原密码">' +
            '<input id="pwd" type="password" placeholder="新密码（6-16位）"><button id="ok">确认修改</button>', {
            ok: function () {
                post('/UserApi/changePwd', {old_password: val('old'), password: val('pwd')}, done);
            }
        });
    },
    'user/bindPhone': function () {
        draw('绑定手机', '<input id="phone" placeholder="新手机号码"><button id="sms">获取验证码</button>' +
            '<input id="code" placeholder="验证码"><button id="ok">绑定</button>', {
            sms: sendSms,
            ok: function () {
                post('/UserApi/bindPhone', {phone: val('phone'), sms_verify: val('code')}, done);
            }
        });
    },
    'activity/complaint': function () {
        draw('举报', '<select id="reason"><option>色情低俗</option><option>广告骚扰</option><option>欺诈骗钱</option>' +
            '<option>违法信息</option></select><textarea id="detail" placeholder="补充说明（选填）"></textarea>' +
            '<button id="ok">提交</button>', {});
        plugin('getComplaintInfo', [], function (info) {
            $('ok').onclick = function () {
                post('/UserApi/complaint', {target: info.target, comment_id: info.commentId, user_id: info.userId,
                    reason: val('reason') + ' ' + val('detail')}, done);
            };
        });
    },
    'activity/managerListActivity': function () {
        var form = {image: '', begin: 0, end: 0};
        draw('组织活动', '<div id="list"></div><h3>发起聚会</h3><input id="t" placeholder="聚会主题">' +
            '<select id="type"><option value="0">酒吧</option><option value="1">KTV</option></select>' +
            '<select id="store"></select><button id="photo">选择封面</button>' +
            '<button id="start">开始时间</button><button id="end">结束时间</button>' +
            '<input id="man" type="number" placeholder="男士费用（元）"><input id="women" type="number" placeholder="女士费用（元）">' +
            '<input id="count" type="number" placeholder="人数"><textarea id="remark" placeholder="备注"></textarea>' +
            '<button id="ok">发起</button>', {
            photo: function () {
                plugin('selectPhoto', [], function (path) {
                    form.image = path;
                    $('photo').textContent = '封面：' + path;
                });
            },
            start: function () {
                pickTime('start', function (t) { form.begin = t; });
            },
            end: function () {
                pickTime('end', function (t) { form.end = t; });
            },
            ok: function () {
                if (!form.image) {
                    return say('请选择封面');
                }
                plugin('createActivity', [val('t'), +val('type'), +val('store'), form.image, form.begin, form.end,
                    +val('man'), +val('women'), +val('count'), val('remark')], function (message) {
                    say(message);
                    listParties();
                });
            }
        });
        $('type').onchange = listStores;
        listParties();
        listStores();
    },
    'point/level': function () {
        draw('个人星级', '<div id="info"></div>', {});
        post('/UserApi/refresh', {}, function (r) {
            var u = r.data;
            $('info').innerHTML = '<div class="row">星级：' + u.sell_level + ' 星</div><div class="row">评分：' + u.grade +
                '（' + u.quantity + ' 条评价）</div><div class="row">参加和组织的聚会：' + u.activity_count + ' 场</div>';
        });
    },
    'point/integral': function () {
        draw('积分换奖品', '<div id="info"></div>', {});
        post('/UserApi/refresh', {}, function (r) {
            $('info').innerHTML = '<div class="row">我的积分：' + r.data.points + '</div>';
        });
    }
};

/* Asks the app for a date and time ("yyyy/M/d H:m") and hands on seconds since 1970, as the server keeps them. */
function pickTime(id, set) {
    plugin(id === 'start' ? 'selectStartTime' : 'selectEndTime', [], function (text) {
        var p = text.split(/[\/ :]/);
        set(new Date(+p[0], p[1] - 1, +p[2], +p[3], +p[4]).getTime() / 1000);
        $(id).textContent = (id === 'start' ? '开始：' : '结束：') + text;
    });
}

/* The organizer's own parties. */
function listParties() {
    post('/UserApi/refresh', {}, function (me) {
        post('/ActivityApi/listUserActivity', {user_id: me.data.id, type: 1, page: 1}, function (r) {
            var html = '';
            for (var i = 0; i < r.data.length; i++) {
                html += '<div class="row">' + r.data[i].title + ' · ' + r.data[i].store_name + '</div>';
            }
            $('list').innerHTML = html || '<div class="row">还没有发起聚会</div>';
        });
    });
}

/* The pubs or KTVs of the city the app gives, for the chosen type. */
function listStores() {
    plugin('getCityId', [], function (cityId) {
        post('/ActivityApi/listHot', {city_id: cityId, type: val('type')}, function (r) {
            var html = '';
            for (var i = 0; i < r.data.stores.length; i++) {
                html += '<option value="' + r.data.stores[i].id + '">' + r.data.stores[i].name + '</option>';
            }
            $('store').innerHTML = html;
        });
    });
}

function route() {
    var name = location.hash.replace(/^#\/?/, '');
    if (pages[name]) {
        pages[name]();
    } else {
        draw('夜聚', '页面不存在', {});
    }
}

function start() {
    $('back').onclick = back;
    window.onhashchange = route;
    route();
}

if (window.cordova) {
    document.addEventListener('deviceready', start, false);
} else {
    window.onload = start;
}
